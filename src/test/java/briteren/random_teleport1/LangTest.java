/*
 * Checks the per-sender language. In online mode a player's choice is saved in playersUUID under
 * his UUID, and in offline mode (start("false")) it is saved in playersNick under his name. The
 * console's choice becomes server-language, which a player who has chosen nothing inherits.
 */
package briteren.random_teleport1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LangTest extends PluginServerTest {
    @Test
    void playerLanguageIsKeptByUuidAcrossARestart() throws Exception {
        start("true");
        String uuid = join("Steve", false).getUniqueId().toString();
        assertTrue(run(server.getPlayer("Steve"), "lang RU").contains("язык установлен на - RU"));
        assertEquals("RU", ((Map<?, ?>) data().get("playersUUID")).get(uuid));
        // After the restart Steve joins as a new Player object, and his saved RU must be found
        // again through his entry in playersUUID.
        restart();
        assertTrue(run(join("Steve", false), "lang check").contains("сейчас используется язык - RU"));
        assertTrue(run(server.getPlayer("Steve"), "lang EN").contains("the language is set to - EN"));
        assertEquals("EN", ((Map<?, ?>) data().get("playersUUID")).get(uuid));
    }

    @Test
    void offlinePlayerLanguageIsKeptByName() throws Exception {
        start("false");
        // With online mode off the choice is stored by name, so rejoining under the same name
        // after the restart finds it.
        run(join("Steve", false), "lang RU");
        assertEquals("RU", ((Map<?, ?>) data().get("playersNick")).get("Steve"));
        restart();
        assertTrue(run(join("Steve", false), "lang check").contains("сейчас используется язык - RU"));
    }

    @Test
    void theConsoleSetsTheServerLanguageAndUnknownLanguagesAreRefused() throws Exception {
        start("true");
        assertTrue(console("lang RU").contains("язык установлен на - RU"));
        assertEquals("RU", data().get("server-language"));
        Player steve = join("Steve", false);
        // Steve never chose a language, so he is answered in the server language RU.
        assertTrue(run(steve, "lang check").contains("сейчас используется язык - RU"));
        assertTrue(run(steve, "lang DE").contains("такого языка нет!"));
        assertTrue(console("lang EN").contains("the language is set to - EN"));
        // After the console switches back to EN, Steve inherits English, so the usage text is in
        // English.
        assertTrue(run(steve, "lang").contains("Usage: /lang <RU/EN> or /lang check"));
    }
}
