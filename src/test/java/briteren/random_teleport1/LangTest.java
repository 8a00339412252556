package briteren.random_teleport1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class LangTest extends PluginServerTest {
    @Test
    void playerLanguageIsKeptByUuidAcrossARestart() throws Exception {
        start("true");
        String uuid = join("Steve", false).getUniqueId().toString();
        assertTrue(run(server.getPlayer("Steve"), "lang RU").contains("язык установлен на - RU"));
        assertEquals("RU", ((Map<?, ?>) data().get("playersUUID")).get(uuid));
        restart();
        assertTrue(run(join("Steve", false), "lang check").contains("сейчас используется язык - RU"));
        assertTrue(run(server.getPlayer("Steve"), "lang EN").contains("the language is set to - EN"));
        assertEquals("EN", ((Map<?, ?>) data().get("playersUUID")).get(uuid));
    }
}
