/*
 * Teleports a player to a random open spot inside a rectangle around a configured centre, skipping
 * columns whose biome is on an exclusion list, and offers commands to set that centre, the
 * rectangle's half-widths, the exclusion list and the reply language (English or Russian). One
 * YamlConfiguration loaded from data.yml holds the settings; getters read it with defaults, and
 * each command that changes a setting saves the whole file at once. onEnable registers the
 * listener, executors and tab completers, then runs Biomes and readYaml to load the biome lists
 * and the saved per-player languages. Damage events feed lastDamageTime, which plain /rtp checks
 * along with a per-sender cooldown, and a successful teleport freezes the player for a few
 * seconds. Whether a player's language is keyed by UUID or by name depends on the online-mode
 * value, which is read from server.properties on each lookup.
 */
package briteren.random_teleport1;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Bukkit creates one instance and calls onEnable and onDisable on it. The inner command, completer
 * and listener classes reach this instance's fields directly, while the three static completers
 * use only their own fixed lists. Commands, these synchronous events and the runTaskLater task all
 * run on the main server thread, so the plain maps and lists below are touched from that one
 * thread.
 */
public final class Random_teleport extends JavaPlugin {
    /**
     * Path of the plugin's data.yml inside its data folder; it holds the centre, radii, server
     * language, both biome lists and the saved per-player languages under playersUUID and
     * playersNick.
     */
    File configFile = new File(getDataFolder(), "data.yml");
    /**
     * Loaded once, when the plugin object is built. If data.yml does not exist yet,
     * loadConfiguration yields an empty configuration, so every getter below falls back to its
     * default. The getters read this in-memory copy and every save writes the whole copy back, so
     * hand edits to the file while the server runs are overwritten by the next save.
     */
    YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
    /**
     * Last time, in milliseconds, a player sender used plain /rtp or /rtp <nick>. Both branches
     * read and stamp the same entry, so either use starts the cooldown for the other.
     */
    final HashMap<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Time in milliseconds a player last took damage, kept by the listener. Join and death store
     * 0, which the damage check treats as long ago; a player with no entry also reads as 0 through
     * LastDamageTime.
     */
    final HashMap<UUID, Long> lastDamageTime = new HashMap<>();
    /**
     * Russian display name to upper-case biome name, for display names whose biome is currently
     * excluded. rtpCommandTab clears and refills it on each completion request and offers its keys
     * after /rtp includeBiome to Russian speakers.
     */
    final Map<String, String> displayToCommandMap = new HashMap<>();
    /**
     * Same as displayToCommandMap but for included biomes; its keys are offered after /rtp
     * excludeBiome to Russian speakers.
     */
    final Map<String, String> displayToCommandMapI = new HashMap<>();
    /**
     * Chosen language per player UUID, consulted only while server.properties says
     * online-mode=true. saveMap writes it under playersUUID and readYaml fills it on enable.
     */
    Map<UUID, String> playerLanguages = new HashMap<>();
    /**
     * Chosen language per player name, consulted only while online-mode=false. saveMap writes it
     * under playersNick; readYaml replaces this whole map with the one parsed from data.yml, which
     * is why the field is not final.
     */
    Map<String, String> playerLanguageF = new HashMap<>();
    /**
     * UUIDs of players that freezePlayer holds at zero walk speed and invulnerable. The quit
     * listener resets a player only when it removes his entry here; the release task removes the
     * entry and resets the player either way.
     */
    final Set<UUID> frozenPlayers = new HashSet<>();
    /**
     * Minimum gap in milliseconds between two /rtp uses by the same player. With a previous use
     * 1200 ms ago, the wait shown is (5000 - 1200) / 1000 = 3 seconds, the integer division
     * dropping the 0.8.
     */
    long cooldowns_time = 5000;
    /**
     * How long in milliseconds a player must go without damage before plain /rtp runs; /rtp <nick>
     * does not check it.
     */
    long cooldowns_timeD = 10000;
    /**
     * Default exclusions, used until data.yml holds biomes-black-list. On every enable, Biomes
     * loads the saved list in their place, writes it back and puts every other Biome value into
     * includeBiomes.
     */
    List<Biome> excludedBiomes = new ArrayList<>(Arrays.asList(Biome.OCEAN, Biome.RIVER, Biome.DEEP_OCEAN,
            Biome.FROZEN_OCEAN, Biome.FROZEN_RIVER));
    /**
     * Every Biome value not in excludedBiomes, filled by Biomes. It feeds tab completion and is
     * saved under biome-list, but the teleport search tests only excludedBiomes, so this list does
     * not decide where players land. Several command branches call removeAll(excludedBiomes) on it
     * first to keep the two lists disjoint.
     */
    List<Biome> includeBiomes = new ArrayList<>();
    /**
     * data.yml keys. X and Z hold the centre of the search rectangle, and long-X and long-Z its
     * half-widths along each axis; the getters below read them with defaults 0 and 10000.
     */
    String centreXKey = "X";
    String centreZKey = "Z";
    String radiusXKey = "long-X";
    String radiusZKey = "long-Z";
    /**
     * Language for console replies and log lines, and the fallback for players without a saved
     * choice; languageC and language read it.
     */
    String serverLanguageKey = "server-language";
    /**
     * Both biome lists are stored as lists of enum constant names, for example OCEAN.
     */
    String biomesBlackListKey = "biomes-black-list";
    String biomeListKey = "biome-list";

    /**
     * Half-width along X. The absolute value makes a negative stored radius act like its positive,
     * so long-X: -500 searches X within 500 of the centre; a missing key gives 10000. The /rtp
     * branches refuse to search when this is 0.
     */
    int radiusXI() {
        return Math.abs(config.getInt(radiusXKey, 10000));
    }
    /**
     * Half-width along Z, derived the same way as radiusXI.
     */
    int radiusZI() {
        return Math.abs(config.getInt(radiusZKey, 10000));
    }
    /**
     * Centre X of the search rectangle, 0 when the key is absent. Unlike the radii it is used
     * signed.
     */
    int valueX() {
        return config.getInt(centreXKey, 0);
    }
    int valueZ() {
        return config.getInt(centreZKey, 0);
    }
    /**
     * Picks the reply language for one sender. For a player it reads online-mode: with true the
     * choice saved under his UUID wins, with false the one saved under his name, and either falls
     * back to server-language, then EN. If online-mode is anything but true or false, or cannot be
     * read, neither branch runs and a player gets EN even when server-language is RU. Non-players
     * use server-language. Each call re-reads server.properties, and the command code calls this
     * several times per reply.
     */
    String language(CommandSender sender) {
        String r = "EN";
        if (sender instanceof Player player) {
            if (Objects.equals(getOnlineModeValue(), "true")) {
                UUID playerUUID = player.getUniqueId();
                r = playerLanguages.getOrDefault(playerUUID, config.getString(serverLanguageKey, "EN"));
            } else if (Objects.equals(getOnlineModeValue(), "false")) {
                String playerName = player.getName();
                r = playerLanguageF.getOrDefault(playerName, config.getString(serverLanguageKey, "EN"));
            }
        } else {
            r = config.getString(serverLanguageKey, "EN");
        }
        // Any other value, such as ru or DE typed into data.yml, becomes EN here, so callers test
        // only for EN and RU.
        if (!Objects.equals(r, "EN") && !r.equals("RU")) {
            r = "EN";
        }
        return r;
    }
    /**
     * Server-wide language for log lines and console replies. A missing server-language key fails
     * both comparisons and yields EN; a key holding EN or RU is returned as stored.
     */
    String languageC(){
        return !Objects.equals(config.getString(serverLanguageKey), "EN") && !Objects.equals(config.getString(serverLanguageKey), "RU") ? "EN" : config.getString(serverLanguageKey, "EN");
    }
    /**
     * Reads online-mode from server.properties in the server's world container on each call, with
     * no caching. It returns the raw string, or null when the file is missing, cannot be read, or
     * lacks the key; callers compare with Objects.equals, so null selects neither the UUID nor the
     * name path.
     */
    private String getOnlineModeValue() {
        File serverPropertiesFile = new File(getServer().getWorldContainer(), "server.properties");
        // A missing file is logged as a warning on each call that finds it missing.
        if (!serverPropertiesFile.exists()) {
            if (languageC().equals("RU")) {
                getLogger().warning("Файл server.properties не найден");
            } else if (languageC().equals("EN")) {
                getLogger().warning("File server.properties not found");
            }
            return null;
        }
        Properties properties = new Properties();
        try (FileInputStream inputStream = new FileInputStream(serverPropertiesFile)) {
            // Properties.load parses the key=value lines; getProperty gives null when online-mode
            // is absent.
            properties.load(inputStream);
            return properties.getProperty("online-mode");
        } catch (IOException e) {
            if (languageC().equals("RU")) {
                getLogger().warning("Произошла ошибка при чтении server.properties: " + e.getMessage());
            } else if (languageC().equals("EN")) {
                getLogger().warning("An error occurred while reading server.properties: " + e.getMessage());
            }
            return null;
        }
    }
    /**
     * Pairs a display name with a biome name; the commands and rtpCommandTab use it through
     * getPairs and getBio.
     */
    record Pair<T, U>(T display, U command) {
    }
    /**
     * Linear search for the first pair whose display name equals key exactly, case included;
     * returns its biome name, or null when none matches. Because the search stops at the first
     * hit, an earlier pair would shadow a later one with the same display name. Example: key
     * плато_саванны returns savanna_plateau.
     */
    public static String getBio(List<Pair<String, String>> pairs, String key) {
        return pairs.stream()
                .filter(pair -> pair.display().equals(key))
                .map(Pair::command)
                .findFirst()
                .orElse(null);
    }
    /**
     * Last damage time for the player in milliseconds, or 0 when the listener has no entry, which
     * makes the no-damage check pass.
     */
    public long LastDamageTime(Player player) {
        return lastDamageTime.getOrDefault(player.getUniqueId(), 0L);
    }
    // Russian display names mapped to biome names
    List<Pair<String, String>> getPairs() {
        // Built anew on each call. Biome names are lower case here, and callers upper-case them
        // before comparing with enum names. Some display names share a biome name, for example
        // пляж and песчаная_река both give beach, so both appear in completions when that biome is
        // in the list. A name that is not a Biome constant makes Biome.valueOf throw in the
        // commands and is never matched by the completer.
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("океан", "ocean"));
        pairs.add(new Pair<>("умеренный_океан", "LUKEWARM_OCEAN"));
        pairs.add(new Pair<>("глубокий_умеренный_океан", "DEEP_LUKEWARM_OCEAN"));
        pairs.add(new Pair<>("холодный_океан", "cold_ocean"));
        pairs.add(new Pair<>("глубокий_холодный_океан", "deep_cold_ocean"));
        pairs.add(new Pair<>("замёрзший_океан", "frozen_ocean"));
        pairs.add(new Pair<>("глубокий_замёрзший_океан", "deep_frozen_ocean"));
        pairs.add(new Pair<>("тёплый_океан", "warm_ocean"));
        pairs.add(new Pair<>("глубокий_тёплый_океан", "deep_warm_ocean"));
        pairs.add(new Pair<>("глубокий_океан", "deep_ocean"));
        pairs.add(new Pair<>("лес", "forest"));
        pairs.add(new Pair<>("цветочный_лес", "flower_forest"));
        pairs.add(new Pair<>("тёмный_лес", "dark_forest"));
        pairs.add(new Pair<>("берёзовый_лес", "birch_forest"));
        pairs.add(new Pair<>("высокий_берёзовый_лес", "tall_birch_forest"));
        pairs.add(new Pair<>("сосновый_лес", "taiga"));
        pairs.add(new Pair<>("тайга", "taiga_hills"));
        pairs.add(new Pair<>("заснеженная_тайга", "snowy_taiga"));
        pairs.add(new Pair<>("холмистая_заснеженная_тайга", "snowy_taiga_hills"));
        pairs.add(new Pair<>("заснеженная_гористая_тайга", "snowy_taiga_mountains"));
        pairs.add(new Pair<>("горы", "mountains"));
        pairs.add(new Pair<>("горное_поле", "mountain_edge"));
        pairs.add(new Pair<>("гравийные_горы", "gravelly_mountains"));
        pairs.add(new Pair<>("высокие_гравийные_горы", "modified_gravelly_mountains"));
        pairs.add(new Pair<>("ледяные_пики", "ice_spikes"));
        pairs.add(new Pair<>("равнины", "plains"));
        pairs.add(new Pair<>("подсолнуховые_равнины", "sunflower_plains"));
        pairs.add(new Pair<>("болото", "swamp"));
        pairs.add(new Pair<>("холмистое_болото", "swamp_hills"));
        pairs.add(new Pair<>("грибные_поля", "mushroom_fields"));
        pairs.add(new Pair<>("грибной_берег", "mushroom_field_shore"));
        pairs.add(new Pair<>("джунгли", "jungle"));
        pairs.add(new Pair<>("окраина_джунглей", "jungle_edge"));
        pairs.add(new Pair<>("рельефные_джунгли", "modified_jungle"));
        pairs.add(new Pair<>("рельефные_окраина_джунглей", "modified_jungle_edge"));
        pairs.add(new Pair<>("бамбуковые_джунгли", "bamboo_jungle"));
        pairs.add(new Pair<>("холмистые_бамбуковые_джунгли", "bamboo_jungle_hills"));
        pairs.add(new Pair<>("саванна", "savanna"));
        pairs.add(new Pair<>("плато_саванны", "savanna_plateau"));
        pairs.add(new Pair<>("выетренная_саванна", "shattered_savanna"));
        pairs.add(new Pair<>("выветренное_плато_саванны", "shattered_savanna_plateau"));
        pairs.add(new Pair<>("заснеженная_тундра", "snowy_tundra"));
        pairs.add(new Pair<>("заснеженные_горы", "snowy_mountains"));
        pairs.add(new Pair<>("замерзшая_река", "frozen_river"));
        pairs.add(new Pair<>("пустыня", "desert"));
        pairs.add(new Pair<>("пустынное_озеро", "desert_lakes"));
        pairs.add(new Pair<>("пустошь", "badlands"));
        pairs.add(new Pair<>("плато_пустоши", "badlands_plateau"));
        pairs.add(new Pair<>("рельефное_плато_пустоши", "modified_badlands_plateau"));
        pairs.add(new Pair<>("лесистое_плато_пустоши", "wooded_badlands_plateau"));
        pairs.add(new Pair<>("равнины_леса_пустоши", "modified_wooded_badlands_plateau"));
        pairs.add(new Pair<>("тайга_с_гигантскими_деревьями", "giant_tree_taiga"));
        pairs.add(new Pair<>("холмистая_тайга_с_гигантскими_деревьями", "giant_tree_taiga_hills"));
        pairs.add(new Pair<>("высокая_подзолистая_тайга", "giant_spruce_taiga"));
        pairs.add(new Pair<>("холмистая_заснеженая_тайга_с_гигантскими_деревьями", "giant_spruce_taiga_hills"));
        pairs.add(new Pair<>("пляж", "beach"));
        pairs.add(new Pair<>("каменистый_берег", "stone_shore"));
        pairs.add(new Pair<>("заснеженный_пляж", "snowy_beach"));
        pairs.add(new Pair<>("река", "river"));
        pairs.add(new Pair<>("песчаная_река", "beach"));
        pairs.add(new Pair<>("ледяная_река", "frozen_river"));
        pairs.add(new Pair<>("пустоши_нижнего_мира", "nether_wastes"));
        pairs.add(new Pair<>("базальтовые_дельты", "basalt_deltas"));
        pairs.add(new Pair<>("багровый_лес", "crimson_forest"));
        pairs.add(new Pair<>("искажённый_лес", "warped_forest"));
        pairs.add(new Pair<>("долина_песка_душ", "soul_sand_valley"));
        pairs.add(new Pair<>("край", "the_end"));
        pairs.add(new Pair<>("малые_острова_края", "small_end_islands"));
        pairs.add(new Pair<>("равнины_края", "end_midlands"));
        pairs.add(new Pair<>("высокие_острова_края", "end_highlands"));
        pairs.add(new Pair<>("пустынные_острова_края", "end_barrens"));
        pairs.add(new Pair<>("холмистая_пустыня", "desert_hills"));
        pairs.add(new Pair<>("холмистый_лес", "wooded_hills"));
        pairs.add(new Pair<>("холмистые_джунгли", "jungle_hills"));
        pairs.add(new Pair<>("лесистые_горы", "wooded_mountains"));
        pairs.add(new Pair<>("пустота", "the_void"));
        pairs.add(new Pair<>("гористая_тайга", "taiga_mountains"));
        pairs.add(new Pair<>("высокий_холмистый_березняк", "tall_birch_hills"));
        pairs.add(new Pair<>("холмистый_тёмный_лес", "dark_forest_hills"));
        pairs.add(new Pair<>("выветренная_пустошь", "eroded_badlands"));
        return pairs;
    }
    /**
     * Wires the listener, executors and completers, creates data.yml with defaults when it is
     * absent, then loads the biome lists and saved languages. Log lines use languageC, so they
     * follow server-language as held in the in-memory config at that moment.
     */
    @Override
    public void onEnable() {
        // These listeners keep lastDamageTime up to date, and the damage cooldown in /rtp reads
        // it. The quit listener releases a player that /rtp still holds frozen.
        Bukkit.getPluginManager().registerEvents(new event(), this);
        // getCommand returns null when plugin.yml declares no rtp command; the executor is then
        // left unset and only a log line notes it.
        PluginCommand command_rtp = getCommand("rtp");
        if (command_rtp != null) {
            command_rtp.setExecutor(new rtpCommand());
        } else {
            if (languageC().equals("RU")) {
                getLogger().info("команда 'rtp' и 'rtp centre' не найдена!");
            } else if (Objects.equals(languageC(), "EN")) {
                getLogger().info("The 'rtp' and 'rtp centre' commands were not found!");
            }

        }
        PluginCommand command_centre = getCommand("centre");
        if (command_centre != null) {
            command_centre.setExecutor(new centreCommand());
        } else {
            if (languageC().equals("RU")) {
                getLogger().info("команда 'centre clear' и 'centre check' не найдена!");
            } else if (languageC().equals("EN")) {
                getLogger().info("The 'centre clear' and 'centre check' commands were not found!");
            }
        }
        PluginCommand command_setRadius = getCommand("set");
        if (command_setRadius != null) {
            command_setRadius.setExecutor(new setCommand());
        } else {
            if (languageC().equals("RU")) {
                getLogger().info("команда 'set radius' не найдена");
            } else if (languageC().equals("EN")) {
                getLogger().info("the 'set radius' command was not found");
            }
        }
        PluginCommand command_lang = getCommand("lang");
        if (command_lang != null) {
            command_lang.setExecutor(new langCommand());
        } else {
            if (languageC().equals("RU")) {
                getLogger().info("команда 'lang' не найдена");
            } else if (languageC().equals("EN")) {
                getLogger().info("the 'lang' command was not found");
            }
        }

        // Each tab completer is set only when its command is declared, as the executors above.
        if (command_rtp != null) {
            command_rtp.setTabCompleter(new rtpCommandTab());
        } else {
            if (languageC().equals("RU")) {
                getLogger().info("автозаполнение для 'rtp' не найдено");
            } else if (languageC().equals("EN")) {
                getLogger().info("no autocomplete found for 'rtp'");
            }
        }

        if (command_centre != null) {
            command_centre.setTabCompleter(new centreCommandTab());
        } else {
            if (languageC().equals("RU")) {
                getLogger().info("автозаполнение для 'centre' не найдено");
            } else if (languageC().equals("EN")) {
                getLogger().info("no autocomplete found for 'centre'");
            }
        }

        if (command_setRadius != null) {
            command_setRadius.setTabCompleter(new setCommandTab());
        } else {
            if (languageC().equals("RU")) {
                getLogger().info("автозаполнение для 'set' не найдено");
            } else if (languageC().equals("EN")) {
                getLogger().info("no autocomplete found for 'set'");
            }
        }

        if (command_lang != null) {
            command_lang.setTabCompleter(new langCommandTab());
        } else {
            if (languageC().equals("RU")) {
                getLogger().info("автозаполнение для 'lang' не найдено");
            } else if (languageC().equals("EN")) {
                getLogger().info("no autocomplete found for 'lang'");
            }
        }
        if (languageC().equals("RU")) {
            getLogger().info("запуск");
        } else if (languageC().equals("EN")) {
            getLogger().info("start");
        }

        // Runs only on a first start, when data.yml is absent. The values written match the
        // defaults the getters use for missing keys, so the settings behave the same whether or
        // not this write succeeds.
        if (!configFile.exists()) {
            try {
                YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
                config.set(centreXKey, 0);
                config.set(centreZKey, 0);
                config.set(radiusXKey, 10000);
                config.set(radiusZKey, 10000);
                config.set(serverLanguageKey, "EN");
                config.save(configFile);
            } catch (Exception e) {
                if (languageC().equals("RU")) {
                    getLogger().warning("Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage());
                } else if (languageC().equals("EN")) {
                    getLogger().warning("error occurred when creating/when saving the configuration file: " + e.getMessage());
                }
            }
        }
        // Biomes loads the saved biome lists and saves data.yml, so the file exists by the time
        // readYaml opens it. readYaml loads only the language maps.
        Biomes();
        readYaml();
        // Logs the centre as read through the getters, 0 0 when data.yml holds no X or Z.
        if (languageC().equals("RU")) {
            getLogger().info("установлено смещение: " + valueX() + " " + valueZ());
        } else if (languageC().equals("EN")) {
            getLogger().info("The offset has been set: " + valueX() + " " + valueZ());
        }
    }
    /**
     * Only logs. Nothing is saved here: each command already saved data.yml when it changed a
     * setting, while cooldowns, damage times and freezes live in memory and start empty on the
     * next enable.
     */
    @Override
    public void onDisable() {
        if (languageC().equals("RU")) {
            getLogger().info("остановка");
        } else if (languageC().equals("EN")) {
            getLogger().info("stop");
        }
    }
    /**
     * Listener registered in onEnable. It keeps lastDamageTime current for the damage check in
     * plain /rtp and releases players that quit while frozen.
     */
    class event implements Listener {
        @EventHandler
        public void onPlayerJoin(PlayerJoinEvent event) {
            Player player = event.getPlayer();
            // Resets on join so a newly joined player's first /rtp passes the damage check: now
            // minus 0 is far above 10000 ms.
            lastDamageTime.put(player.getUniqueId(), 0L);
        }
        @EventHandler
        public void onPlayerDamage(EntityDamageEvent event) {
            if (event.getEntity() instanceof Player player) {
                lastDamageTime.put(player.getUniqueId(), System.currentTimeMillis());
            }
        }
        @EventHandler
        public void onPlayerDeath(PlayerDeathEvent event) {
            Player player = event.getEntity();
            lastDamageTime.put(player.getUniqueId(), 0L);
        }
        @EventHandler
        public void onPlayerQuit(PlayerQuitEvent event) {
            Player player = event.getPlayer();
            // remove returns true only when the player was frozen, so a player who was not frozen
            // keeps his walk speed and invulnerability as they are.
            if (frozenPlayers.remove(player.getUniqueId())) {
                player.setWalkSpeed(0.2f);
                player.setInvulnerable(false);
            }
        }
    }
    /**
     * Stops walking and blocks damage for 100 ticks. The task then sets walk speed to 0.2, the
     * default, not to whatever speed the player had before. A player who quits before then is
     * released as he leaves, so that he is not saved frozen.
     */
    public void freezePlayer(Player player) {
        player.setWalkSpeed(0);
        player.setInvulnerable(true);
        frozenPlayers.add(player.getUniqueId());
        // 100 ticks is 5 seconds at the normal 20 ticks per second. The task holds this Player
        // object and still runs if he has quit before it fires.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Removing the UUID first means a quit after release is not handled as a frozen
                // player's quit.
                frozenPlayers.remove(player.getUniqueId());
                player.setWalkSpeed(0.2f);
                player.setInvulnerable(false);
            }
        }.runTaskLater(this, 100);
    }

    /**
     * Handles /rtp and all its subcommands. args[0] is matched in this order: centre,
     * excludeBiome, includeBiome, blockedBiome, then the name of an online player, and anything
     * else gets a usage line; no arguments means teleporting the sender. Non-player senders skip
     * every permission check here and the cooldown of /rtp <nick>.
     */
    class rtpCommand implements CommandExecutor {
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            // Each executor compares the command name with its own before acting; a mismatch just
            // returns true.
            if (command.getName().equalsIgnoreCase("rtp")) {
                // x and z are assigned only in the centre branch, where they become the new
                // centre.
                int x, z;
                if (args.length >= 1) {
                    // Tested before the online-player lookup, so a player literally named centre,
                    // excludeBiome, includeBiome or blockedBiome cannot be targeted by name.
                    if (args[0].equals("centre")) {
                        if (sender instanceof Player player) {
                            if (!player.hasPermission("random_teleport.rtp_centre") && !player.isOp()) {
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!");
                                }
                                return true;
                            }
                        }
                        try {
                            // A ~ in either position stands for the sender's own coordinate on
                            // that axis, while the other may still be a number, as in /rtp centre
                            // ~ 200. If args[1] is ~ the || skips args[2], so a missing third
                            // argument surfaces a line later as ArrayIndexOutOfBoundsException and
                            // gets the usage reply.
                            if (args[1].equals("~") || args[2].equals("~")) {
                                if (sender instanceof Player) {
                                    Location location = ((Player) sender).getLocation();
                                    // The int cast truncates toward zero: standing at X -12.7
                                    // gives centre X -12, at 45.9 gives 45.
                                    x = args[1].equals("~") ? (int) location.getX() : Integer.parseInt(args[1]);
                                    z = args[2].equals("~") ? (int) location.getZ() : Integer.parseInt(args[2]);
                                } else {
                                    if (language(sender).equals("RU")) {
                                        sender.sendMessage(ChatColor.RED + "'~' могут использовать только игроки");
                                    } else if (language(sender).equals("EN")) {
                                        sender.sendMessage(ChatColor.RED + "'~' can only be used by players");
                                    }
                                    return true;
                                }
                            } else {
                                x = Integer.parseInt(args[1]);
                                z = Integer.parseInt(args[2]);
                            }
                            // Only the centre keys change, but the save below writes the whole
                            // in-memory configuration.
                            config.set(centreXKey, x);
                            config.set(centreZKey, z);
                            if (configFile == null) {
                                configFile = new File(getDataFolder(), "data.yml");
                                config = YamlConfiguration.loadConfiguration(configFile);
                            }
                            try {
                                config.save(configFile);
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.GREEN + "переменные установлены в значении: по X: " + valueX() + " по Z: " + valueZ());
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.GREEN + "the variables are set to: by X: " + valueX() + " by Z: " + valueZ());
                                }
                            } catch (Exception e) {
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.RED + "Ошибка при сохранении конфигурации.");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.RED + "Error saving the configuration.");
                                }
                            }
                        } catch (NumberFormatException e) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.RED + "неверный формат числа");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.RED + "incorrect number format");
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "использование: /rtp centre <x> <z>");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "usage: /rtp centre <x> <z>");
                            }
                        }
                    } else if (args[0].equals("excludeBiome")) {
                        // Runs before the permission check, so even a refused call brings
                        // includeBiomes back in line with excludedBiomes.
                        includeBiomes.removeAll(excludedBiomes);
                        if (sender instanceof Player player) {
                            // The non-short-circuit | evaluates both calls but gives the same
                            // result as ||: the player is refused only when he has neither the
                            // permission nor op.
                            if (!(player.hasPermission("random_teleport.rtp_excludeBiome") | player.isOp())) {
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!");
                                }
                                return true;
                            }
                        }
                        try {
                            String bio = args[1];
                            // For Russian-speaking senders the argument is first looked up as a
                            // Russian display name; when that fails the raw argument is kept, so
                            // English biome names still work for them. English senders skip the
                            // lookup, so a Russian name gets the 'does not exist' reply for them.
                            if (language(sender).equals("RU")) {
                                bio = getBio(getPairs(), args[1]);
                                if (bio == null) {
                                    bio = args[1];
                                }
                            }
                            // valueOf needs the exact constant name after upper-casing, so desert
                            // and Desert both give DESERT, while an unknown name throws
                            // IllegalArgumentException, answered by the catch below. Example: a
                            // Russian sender types плато_саванны, getBio gives savanna_plateau,
                            // which becomes SAVANNA_PLATEAU.
                            Biome biome = Biome.valueOf(bio.toUpperCase());
                            // A biome already excluded is refused here, so the list keeps one
                            // entry per biome.
                            if (excludedBiomes.contains(biome)) {
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.GOLD + "Биом " + biome + " уже есть в списке исключенных");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.GOLD + "Biomes " + biome + " is already in the excluded list");
                                }
                            } else {
                                // Both lists change together and both config keys are rewritten,
                                // keeping biome-list and biomes-black-list complementary in the
                                // file.
                                excludedBiomes.add(biome);
                                includeBiomes.remove(biome);
                                config.set(biomesBlackListKey, excludedBiomes.stream().map(Enum::name).collect(Collectors.toList()));
                                config.set(biomeListKey, includeBiomes.stream().map(Enum::name).collect(Collectors.toList()));
                                if (configFile == null) {
                                    configFile = new File(getDataFolder(), "data.yml");
                                    config = YamlConfiguration.loadConfiguration(configFile);
                                }
                                try {
                                    config.save(configFile);
                                    if (language(sender).equals("RU")) {
                                        sender.sendMessage(ChatColor.GREEN + "биом " + biome + " был добавлен в список исключенных");
                                    } else if (language(sender).equals("EN")) {
                                        sender.sendMessage(ChatColor.GREEN + "Biomes " + biome + " has been added to the excluded list");
                                    }
                                } catch (Exception e) {
                                    // A failed save is logged to the console, not reported to the
                                    // sender, and the in-memory change stays in effect for this
                                    // run.
                                    if (language(sender).equals("RU")) {
                                        getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage());
                                    } else if (language(sender).equals("EN")) {
                                        getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage());
                                    }
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "биом " + args[1] + " не существует");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "Biomes " + args[1] + " does not exist");
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "использование: /rtp excludeBiome <биом>");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "usage: /rtp excludeBiome <biome>");
                            }
                        }
                    } else if (args[0].equals("includeBiome")) {
                        // Same realignment as in excludeBiome, again ahead of the permission
                        // check.
                        includeBiomes.removeAll(excludedBiomes);
                        if (sender instanceof Player player) {
                            // Permission node random_teleport.includeBiome, without the rtp_
                            // prefix that the centre and excludeBiome nodes use.
                            if (!player.hasPermission("random_teleport.includeBiome") && !player.isOp()) {
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!");
                                }
                                return true;
                            }
                        }
                        try {
                            String bio = args[1];
                            if (language(sender).equals("RU")) {
                                bio = getBio(getPairs(), args[1]);
                                if (bio == null) {
                                    bio = args[1];
                                }
                            }
                            Biome biome = Biome.valueOf(bio.toUpperCase());
                            // Only a currently excluded biome can be included; any other valid
                            // name gets the 'not in the excluded list' reply and nothing is saved.
                            if (excludedBiomes.contains(biome)) {
                                // Moving the biome from one list to the other keeps them
                                // complementary, mirroring excludeBiome.
                                excludedBiomes.remove(biome);
                                includeBiomes.add(biome);
                                config.set(biomesBlackListKey, excludedBiomes.stream().map(Enum::name).collect(Collectors.toList()));
                                config.set(biomeListKey, includeBiomes.stream().map(Enum::name).collect(Collectors.toList()));
                                if (configFile == null) {
                                    configFile = new File(getDataFolder(), "data.yml");
                                    config = YamlConfiguration.loadConfiguration(configFile);
                                }
                                try {
                                    config.save(configFile);
                                    if (language(sender).equals("RU")) {
                                        sender.sendMessage(ChatColor.GREEN + "биом " + biome + " был удален из списка исключенных");
                                    } else if (language(sender).equals("EN")) {
                                        sender.sendMessage(ChatColor.GREEN + "Biomes " + biome + " was removed from the list of excluded");
                                    }
                                } catch (Exception e) {
                                    if (language(sender).equals("RU")) {
                                        getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage());
                                    } else if (language(sender).equals("EN")) {
                                        getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage());
                                    }
                                }
                            } else {
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.GOLD + "Биома: " + biome + " нет в списке исключенных");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.GOLD + "Biome " + biome + " is not in the excluded list.");
                                }
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "использование: /rtp includeBiome <биом>");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "Usage: /rtp includeBiome <biome>");
                            }
                        } catch (IllegalArgumentException e) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "биом " + args[1] + " не существует");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "Biomes " + args[1] + " does not exist");
                            }
                        }
                    } else if (args[0].equals("blockedBiome")) {
                        // Read-only listing; nothing is changed or saved.
                        if (sender instanceof Player player) {
                            if (!(player.hasPermission("random_teleport.blockedBiome") | player.isOp())) {
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!");
                                }
                                return true;
                            }
                        }
                        if (excludedBiomes.isEmpty()) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "Нет запрещенных биомов для телепортации.");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "No forbidden biomes for teleportation.");
                            }
                        } else {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GREEN + "Запрещенные биомы для телепортации:");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GREEN + "Forbidden biomes for teleportation:");
                            }
                            // Names come in excludedBiomes order: after Biomes runs that is the
                            // order saved in data.yml, with later exclusions appended at the end.
                            for (Biome biome : excludedBiomes) {
                                sender.sendMessage(ChatColor.GREEN + "- " + biome.name());
                            }
                        }
                    } else if (Bukkit.getPlayer(args[0]) != null) {
                        // The permission and cooldown below concern the sender, not the target; a
                        // console sender skips both.
                        if (sender instanceof Player player) {
                            if (!player.hasPermission("random_teleport.rtp_nick") && !player.isOp()) {
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!");
                                }
                                return true;
                            }
                            // The cooldown entry belongs to the sender and is shared with plain
                            // /rtp, so sending someone else also starts the sender's own 5-second
                            // wait.
                            long currentTime = System.currentTimeMillis();
                            UUID playerUUID = player.getUniqueId();
                            if (cooldowns.containsKey(playerUUID)) {
                                long lastUseTime = cooldowns.get(playerUUID);
                                long timeSinceLastUse = currentTime - lastUseTime;
                                if (timeSinceLastUse < cooldowns_time) {
                                    // A wait under one second shows as 0 seconds because of the
                                    // integer division.
                                    long secondsLeft = (cooldowns_time - timeSinceLastUse) / 1000;
                                    if (language(sender).equals("RU")) {
                                        sender.sendMessage(ChatColor.GOLD + "Вы не можете использовать эту команду еще " + secondsLeft + " секунд");
                                    } else if (language(sender).equals("EN")) {
                                        sender.sendMessage(ChatColor.GOLD + "You cannot use this command for another " + secondsLeft + " seconds");
                                    }
                                    return true;
                                }
                            }
                            // The stamp is set before the search, so a search that finds no spot
                            // still costs the cooldown.
                            cooldowns.put(playerUUID, currentTime);
                        }
                        // Random.nextInt below needs a positive bound, and radius * 2 is 0 when a
                        // radius is 0, so the branch stops here instead.
                        if ((radiusXI() == 0) | (radiusZI() == 0)) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.RED + "максимальные координаты телепортации не могут быть = 0");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.RED + "The maximum teleportation coordinates cannot be = 0");
                            }
                            return true;
                        }
                        // Realigns the lists before searching; the search itself reads only
                        // excludedBiomes.
                        includeBiomes.removeAll(excludedBiomes);
                        // attempt counts columns in allowed biomes and bioN columns in excluded
                        // ones; the search ends when attempt reaches maxAttempts or bioN reaches
                        // 25.
                        int attempt = 0, bioN = 0, maxAttempts = 10;
                        int radiusX = radiusXI(), radiusZ = radiusZI();
                        int valueXE = valueX(), valueZE = valueZ();
                        Random random = new Random();
                        // The target named in args[0], a separate variable from the sender bound
                        // by the pattern above; the teleport and the freeze apply to this player.
                        Player player = Bukkit.getPlayer(args[0]);
                        World world = player.getWorld();
                        int yy;
                        // In the nether the downward scan starts at Y 127 instead of the world's
                        // maximum height, and 25 allowed columns are tried instead of 10.
                        if (world.getEnvironment() == World.Environment.NETHER) {
                            yy = 127;
                            maxAttempts = 25;
                        } else {
                            yy = world.getMaxHeight();
                        }
                        // & evaluates both sides but behaves like && here. Each pass draws one
                        // random column.
                        while (attempt < maxAttempts & bioN < 25) {
                            // X is drawn from centre - radius to centre + radius - 1: with centre
                            // 0 and radius 10000, nextInt(20000) gives 0 to 19999, so X runs from
                            // -10000 to 9999. radius * 2 stays a positive int for radii up to
                            // 1073741823.
                            int xx = valueXE + random.nextInt(radiusX * 2) - radiusX;
                            int zz = valueZE + random.nextInt(radiusZ * 2) - radiusZ;
                            // The biome is read at the drawn column, and only a column outside the
                            // excluded biomes counts as an attempt and is scanned.
                            if (!excludedBiomes.contains(world.getBiome(xx, zz))) {
                                attempt++;
                                // Scans from the top of the range down to Y 1 and takes the first,
                                // highest spot that qualifies; Y 0 and below are not checked.
                                for (int yyy = yy; yyy > 0; yyy--) {
                                    Block currentBlock = world.getBlockAt(xx, yyy, zz);
                                    Block blockBelow = world.getBlockAt(xx, yyy - 1, zz);
                                    Block blockAbove = world.getBlockAt(xx, yyy + 1, zz);
                                    // A spot needs air at feet height, a solid block beneath and
                                    // air at head height. Only Material.AIR passes, so other air
                                    // materials such as CAVE_AIR do not count.
                                    if (currentBlock.getType() == Material.AIR && blockBelow.getType().isSolid() && blockAbove.getType() == Material.AIR) {
                                        Location location = new Location(world, xx + 0.5, yyy, zz + 0.5);
                                        if (language(sender).equals("RU")) {
                                            sender.sendMessage(ChatColor.GREEN + "телепортация...");
                                        } else if (language(sender).equals("EN")) {
                                            sender.sendMessage(ChatColor.GREEN + "teleportation...");
                                        }
                                        // Half a block is added to X and Z, so the player stands in
                                        // the middle of the block rather than at its corner.
                                        player.teleport(location);
                                        // The freeze follows the teleport, and the return right
                                        // after means one command moves the player at most once.
                                        freezePlayer(player);
                                        return true;
                                    }
                                    // The first water or lava met below a candidate ends this
                                    // column's scan, so no spot at or below that liquid is
                                    // considered; the attempt stays counted and a new column is
                                    // drawn.
                                    if (blockBelow.getType() == Material.WATER || blockBelow.getType() == Material.LAVA) {
                                        break;
                                    }
                                }
                            } else {
                                bioN++;
                            }
                        }
                        // Each pass raises only one counter by one, so the loop ends with exactly
                        // one limit reached and exactly one of these two messages is sent.
                        if (attempt == maxAttempts) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "не найдено подходящего места:(, повторите попытку");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "no suitable location found:(, please try again");
                            }
                        }
                        if (bioN == 25) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "не найдено подходящего места:(, возможно на выбранных ограничениях координат нет подходящего биома");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "no suitable location found:(, it is possible that there is no suitable biome on the selected coordinate constraints");
                            }
                        }
                    } else {
                        // A player holding any one of the five rtp permission nodes, or op, sees
                        // the usage line; others are told they lack rights.
                        if (sender instanceof Player player) {
                            if (!player.hasPermission("random_teleport.rtp_centre") && !player.hasPermission("random_teleport.rtp_excludeBiome") && !player.hasPermission("random_teleport.includeBiome") && !player.hasPermission("random_teleport.blockedBiome") && !player.hasPermission("random_teleport.rtp_nick") && !player.isOp()) {
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!");
                                }
                                return true;
                            }
                        }
                        if (language(sender).equals("RU")) {
                            sender.sendMessage(ChatColor.GOLD + "использование: /rtp centre / excludeBiome / includeBiome / blockedbiome  / <ник>");
                        } else if (language(sender).equals("EN")) {
                            sender.sendMessage(ChatColor.GOLD + "usage: /rtp centre / excludeBiome / includeBiome / blockedbiome / <nick>");
                        }
                    }
                } else {
                    // Plain /rtp teleports the sender. The radius test comes before the player
                    // test, so a console sender with a zero radius gets the radius message rather
                    // than 'only players'.
                    if ((radiusXI() == 0) | (radiusZI() == 0)) {
                        if (language(sender).equals("RU")) {
                            sender.sendMessage(ChatColor.RED + "максимальные координаты телепортации не могут быть = 0");
                        } else if (language(sender).equals("EN")) {
                            sender.sendMessage(ChatColor.RED + "The maximum teleportation coordinates cannot be = 0");
                        }
                        return true;
                    }
                    includeBiomes.removeAll(excludedBiomes);
                    if (sender instanceof Player player) {
                        UUID playerUUID = player.getUniqueId();
                        long currentTime = System.currentTimeMillis();
                        // Damage check: with damage taken 3500 ms ago, 3500 < 10000 and the player
                        // is told (10000 - 3500) / 1000 = 6 seconds. It comes before the cooldown
                        // test, so a call refused here does not stamp the cooldown.
                        long timeSinceLastD = currentTime - LastDamageTime(player);
                        if (timeSinceLastD < cooldowns_timeD) {
                            long secondsLeft = (cooldowns_timeD - timeSinceLastD) / 1000;
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "вы должны не получать урон еще " + secondsLeft + " секунд перед использованием этой команды");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "You must not take damage for " + secondsLeft + " seconds before using this command.");
                            }
                            return true;
                        }
                        // A first use has no entry and goes straight through.
                        if (cooldowns.containsKey(playerUUID)) {
                            long lastUseTime = cooldowns.get(playerUUID);
                            long timeSinceLastUse = currentTime - lastUseTime;
                            if (timeSinceLastUse < cooldowns_time) {
                                long secondsLeft = (cooldowns_time - timeSinceLastUse) / 1000;
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.GOLD + "Вы не можете использовать эту команду еще " + secondsLeft + " секунд");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.GOLD + "You cannot use this command for another " + secondsLeft + " seconds");
                                }
                                return true;
                            }
                        }
                        // Stamped before the search, as in the nick branch, so a failed search
                        // still starts the cooldown.
                        cooldowns.put(playerUUID, currentTime);
                        int attempt = 0, bioN = 0, maxAttempts = 10;
                        int radiusX = radiusXI(), radiusZ = radiusZI();
                        int valueXE = valueX(), valueZE = valueZ();
                        Random random = new Random();
                        // The search runs in the sender's current world, around the same centre
                        // and radii whatever that world is.
                        World world = player.getWorld();
                        int yy;
                        if (world.getEnvironment() == World.Environment.NETHER) {
                            yy = 127;
                            maxAttempts = 25;
                        } else {
                            yy = world.getMaxHeight();
                        }
                        // Same search as for /rtp <nick>, here moving the sender himself.
                        while (attempt < maxAttempts & bioN < 25) {
                            int xx = valueXE + random.nextInt(radiusX * 2) - radiusX;
                            int zz = valueZE + random.nextInt(radiusZ * 2) - radiusZ;
                            if (!excludedBiomes.contains(world.getBiome(xx, zz))) {
                                attempt++;
                                for (int yyy = yy; yyy > 0; yyy--) {
                                    Block currentBlock = world.getBlockAt(xx, yyy, zz);
                                    Block blockBelow = world.getBlockAt(xx, yyy - 1, zz);
                                    Block blockAbove = world.getBlockAt(xx, yyy + 1, zz);
                                    if (currentBlock.getType() == Material.AIR && blockBelow.getType().isSolid() && blockAbove.getType() == Material.AIR) {
                                        Location location = new Location(world, xx + 0.5, yyy, zz + 0.5);
                                        if (language(sender).equals("RU")) {
                                            sender.sendMessage(ChatColor.GREEN + "телепортация...");
                                        } else if (language(sender).equals("EN")) {
                                            sender.sendMessage(ChatColor.GREEN + "teleportation...");
                                        }
                                        player.teleport(location);
                                        freezePlayer(player);
                                        return true;
                                    }
                                    if (blockBelow.getType() == Material.WATER || blockBelow.getType() == Material.LAVA) {
                                        break;
                                    }
                                }
                            } else {
                                bioN++;
                            }
                        }
                        if (attempt == maxAttempts) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "не найдено подходящего места:(, повторите попытку");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "no suitable location found:(, please try again");
                            }
                        }
                        if (bioN == 25) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "не найдено подходящего места:(, возможно на выбранных ограничениях координат нет подходящего биома");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "no suitable location found:(, it is possible that there is no suitable biome on the selected coordinate constraints");
                            }
                        }
                    } else {
                        // A console or other non-player sender cannot use plain /rtp, since there
                        // is no player to move.
                        if (language(sender).equals("RU")) {
                            sender.sendMessage(ChatColor.GOLD + "только игроки могут использовать это");
                        } else if (language(sender).equals("EN")) {
                            sender.sendMessage(ChatColor.GOLD + "Only players can use it");
                        }
                    }
                }
            }
            return true;
        }
    }
    /**
     * Suggests /rtp arguments. Console senders get no suggestions, since every branch that returns
     * candidates sits inside the player test.
     */
    class rtpCommandTab implements TabCompleter {
        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
            List<Pair<String, String>> pairs = getPairs();
            List<String> exclude = excludedBiomes.stream().map(Enum::name).toList();
            List<String> include = includeBiomes.stream().map(Enum::name).toList();
            // The two shared maps are cleared and refilled on each request, so they mirror the
            // biome lists as of that request.
            displayToCommandMap.clear();
            displayToCommandMapI.clear();
            for (Pair<String, String> pair : pairs) {
                // Matching is by upper-cased biome name, so a pair whose biome is in neither list,
                // or is not a Biome constant, is left out.
                if (exclude.contains(pair.command.toUpperCase())) {
                    displayToCommandMap.put(pair.display, pair.command.toUpperCase());
                }
            }
            for (Pair<String, String> pair : pairs) {
                if (include.contains(pair.command.toUpperCase())) {
                    displayToCommandMapI.put(pair.display, pair.command.toUpperCase());
                }
            }
            List<String> rtp_sub = new ArrayList<>();
            List<String> completions = new ArrayList<>(displayToCommandMap.keySet());
            List<String> completionsI = new ArrayList<>(displayToCommandMapI.keySet());
            // Online player names are offered to every player sender, whether or not he may use
            // /rtp <nick>.
            for (Player player : Bukkit.getOnlinePlayers()) {
                rtp_sub.add(player.getName());
            }
            if (sender instanceof Player player) {
                if (player.hasPermission("random_teleport.rtp_centre") || player.isOp()) {
                    rtp_sub.add("centre");
                }
                if (player.hasPermission("random_teleport.rtp_excludeBiome") || player.isOp()) {
                    rtp_sub.add("excludeBiome");
                }
                if (player.hasPermission("random_teleport.includeBiome") || player.isOp()) {
                    rtp_sub.add("includeBiome");
                }
                if (player.hasPermission("random_teleport.blockedBiome") || player.isOp()) {
                    rtp_sub.add("blockedBiome");
                }
                // The whole candidate list is returned without filtering by what has been typed so
                // far.
                if (args.length == 1) {
                    return rtp_sub;
                }
                if (args.length == 2) {
                    // excludeBiome offers the biomes that can still be excluded, the included
                    // ones, and includeBiome offers the excluded ones. Russian speakers see
                    // display names from the maps, which covers only biomes that have a pair in
                    // getPairs; others see enum names. centre and blockedBiome get nothing.
                    if (!args[0].equals("centre") && !args[0].equals("blockedBiome")) {
                        if (args[0].equals("excludeBiome")) {
                            if (player.hasPermission("random_teleport.rtp_excludeBiome") || player.isOp()) {
                                if (language(sender).equals("RU")) {
                                    return completionsI;
                                }
                                return includeBiomes.stream().map(Enum::name).collect(Collectors.toList());
                            }
                        }
                        if (args[0].equals("includeBiome")) {
                            if (player.hasPermission("random_teleport.includeBiome") || player.isOp()) {
                                if (language(sender).equals("RU")) {
                                    return completions;
                                }
                                return excludedBiomes.stream().map(Enum::name).collect(Collectors.toList());
                            }
                        }
                    }
                }
            }
            // An empty list suppresses suggestions, unlike null, which lets Bukkit offer online
            // player names.
            return Collections.emptyList();
        }
    }
    /**
     * Handles /centre clear, which resets the centre to 0 0 and saves, and /centre check, which
     * shows it.
     */
    class centreCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (command.getName().equalsIgnoreCase("centre")) {
                if (sender instanceof Player player) {
                    // One node covers both subcommands.
                    if (!player.hasPermission("random_teleport.centre.*") && !player.isOp()) {
                        if (language(sender).equals("RU")) {
                            sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!");
                        } else if (language(sender).equals("EN")) {
                            sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!");
                        }
                        return true;
                    }
                }
                // Exactly one argument is required; any other count gets the usage line.
                if (args.length == 1) {
                    if (args[0].equals("clear")) {
                        // Writes 0 rather than removing the keys; both give a centre of 0 through
                        // the getters.
                        config.set(centreXKey, 0);
                        config.set(centreZKey, 0);
                        if (configFile == null) {
                            configFile = new File(getDataFolder(), "data.yml");
                            config = YamlConfiguration.loadConfiguration(configFile);
                        }
                        try {
                            config.save(configFile);
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GREEN + "значения сброшены!, X = " + valueX() + ", Z = " + valueZ());
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GREEN + "the values are reset!, X = " + valueX() + ", Z = " + valueZ());
                            }
                        } catch (Exception e) {
                            if (language(sender).equals("RU")) {
                                getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage());
                            } else if (language(sender).equals("EN")) {
                                getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage());
                            }
                        }
                    } else if (args[0].equals("check")) {
                        if (language(sender).equals("RU")) {
                            sender.sendMessage(ChatColor.GREEN + "смещение: по X: " + valueX() + ", по Z: " + valueZ());
                        } else if (language(sender).equals("EN")) {
                            sender.sendMessage(ChatColor.GREEN + "Offset: by X: " + valueX() + ", by Z: " + valueZ());
                        }
                    } else {
                        if (language(sender).equals("RU")) {
                            sender.sendMessage(ChatColor.GOLD + "Использование: /centre <clear или check>");
                        } else if (language(sender).equals("EN")) {
                            sender.sendMessage(ChatColor.GOLD + "Using: /centre <clear или check>");
                        }
                    }
                } else {
                    if (language(sender).equals("RU")) {
                        sender.sendMessage(ChatColor.GOLD + "Использование: /centre <clear или check>");
                    } else if (language(sender).equals("EN")) {
                        sender.sendMessage(ChatColor.GOLD + "Using: /centre <clear или check>");
                    }
                }
            }
            return true;
        }
    }
    /**
     * Offers check and clear for the first argument. Returning null for later positions lets
     * Bukkit fall back to its default completion of online player names.
     */
    static class centreCommandTab implements TabCompleter {
        private final List<String> centre_sub = Arrays.asList("check", "clear");
        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
            if (args.length == 1) {
                return centre_sub;
            }
            return null;
        }
    }
    /**
     * Handles /set radius <x> <z> and /set radius check. A malformed form, including a bare /set,
     * ends in the usage line either through the ArrayIndexOutOfBoundsException catch or through
     * the explicit else branches.
     */
    class setCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (command.getName().equalsIgnoreCase("set")) {
                if (sender instanceof Player player) {
                    // One node, random_teleport.set_radius.*, guards both subcommands.
                    if (!player.hasPermission("random_teleport.set_radius.*") && !player.isOp()) {
                        if (language(sender).equals("RU")) {
                            sender.sendMessage(ChatColor.RED + "У вас нет прав для выполнения этой команды!");
                        } else if (language(sender).equals("EN")) {
                            sender.sendMessage(ChatColor.RED + "You don't have the rights to execute this command!");
                        }
                        return true;
                    }
                }
                try {
                    if (args[0].equals("radius")) {
                        // check is tested before the argument count, so /set radius check 5 still
                        // just reports the radii.
                        if (args[1].equals("check")) {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GREEN + "максимальное расстояние по X: " + radiusXI() + " по Z: " + radiusZI());
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GREEN + "maximum distance by X: " + radiusXI() + " by Z: " + radiusZI());
                            }
                        } else if (args.length == 3) {
                            // Both values are parsed here and again below; the | parses both even
                            // when the first is already 0, so a non-number in either position
                            // raises NumberFormatException before anything is saved. Zero is
                            // refused because the search draws with nextInt(radius * 2).
                            if (Integer.parseInt(args[1]) == 0 | Integer.parseInt(args[2]) == 0) {
                                if (language(sender).equals("RU")) {
                                    sender.sendMessage(ChatColor.GOLD + "неверный формат числа(не может быть = 0)");
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.GOLD + "incorrect number format(It can't be = 0)");
                                }
                                return true;
                            }
                            // Negative values are stored as typed; radiusXI and radiusZI take the
                            // absolute value when reading, so -500 acts as 500.
                            config.set(radiusXKey, Integer.parseInt(args[1]));
                            config.set(radiusZKey, Integer.parseInt(args[2]));
                            if (configFile == null) {
                                configFile = new File(getDataFolder(), "data.yml");
                                config = YamlConfiguration.loadConfiguration(configFile);
                            }
                            try {
                                config.save(configFile);
                                if (language(sender).equals("RU")) {
                                    // Echoes the raw arguments, so /set radius -500 300 reports
                                    // -500 while searches use 500.
                                    sender.sendMessage(ChatColor.GREEN + "радиус установлен: максимум по X: " + args[1] + " по Z: " + args[2]);
                                } else if (language(sender).equals("EN")) {
                                    sender.sendMessage(ChatColor.GREEN + "The radius is set to the maximum by X: " + args[1] + " by Z: " + args[2]);
                                }
                            } catch (Exception e) {
                                if (language(sender).equals("RU")) {
                                    getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage());
                                } else if (language(sender).equals("EN")) {
                                    getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage());
                                }
                            }
                        } else {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GOLD + "использование: set radius <значение> <значение> или /set radius check");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GOLD + "Usage: set radius <value> <value> or /set radius check");
                            }
                        }
                    } else {
                        if (language(sender).equals("RU")) {
                            sender.sendMessage(ChatColor.GOLD + "использование: set radius <значение> <значение> или /set radius check");
                        } else if (language(sender).equals("EN")) {
                            sender.sendMessage(ChatColor.GOLD + "Usage: set radius <value> <value> or /set radius check");
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    if (language(sender).equals("RU")) {
                        sender.sendMessage(ChatColor.GOLD + "использование: set radius <значение> <значение> или /set radius check");
                    } else if (language(sender).equals("EN")) {
                        sender.sendMessage(ChatColor.GOLD + "Usage: set radius <value> <value> or /set radius check");
                    }
                } catch (NumberFormatException e) {
                    if (language(sender).equals("RU")) {
                        sender.sendMessage(ChatColor.RED + "неверный формат числа");
                    } else if (language(sender).equals("EN")) {
                        sender.sendMessage(ChatColor.RED + "incorrect number format");
                    }
                }
            }
            return true;
        }
    }
    /**
     * Offers radius first and check second, whatever the first argument was; null beyond that
     * gives Bukkit's default player-name completion.
     */
    static class setCommandTab implements TabCompleter {
        private final List<String> set_sub = Collections.singletonList("radius");
        private final List<String> radius_sub = Collections.singletonList("check");
        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
            if (args.length == 1) {
                return set_sub;
            }
            if (args.length == 2) {
                return radius_sub;
            }
            return null;
        }
    }
    /**
     * Copies the language map for the current online-mode into config, one key per player such as
     * playersUUID.<uuid> set to RU, then saves the whole file. Every entry is rewritten each time,
     * and keys written under the other mode stay in the file as they were. With online-mode
     * neither true nor false, nothing is copied but the file is still saved. The sender only
     * selects the language of the warning logged when saving fails.
     */
    public void saveMap(CommandSender sender) {
        if (Objects.equals(getOnlineModeValue(), "true")) {
            for (Map.Entry<UUID, String> entry : playerLanguages.entrySet()) {
                config.set("playersUUID." + entry.getKey(), entry.getValue());
            }
        } else if (Objects.equals(getOnlineModeValue(), "false")) {
            for (Map.Entry<String, String> entry : playerLanguageF.entrySet()) {
                config.set("playersNick." + entry.getKey(), entry.getValue());
            }
        }
        if (configFile == null) {
            configFile = new File(getDataFolder(), "data.yml");
            config = YamlConfiguration.loadConfiguration(configFile);
        }
        try {
            config.save(configFile);
        } catch (Exception e) {
            if (language(sender).equals("RU")) {
                getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage());
            } else if (language(sender).equals("EN")) {
                getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage());
            }
        }
    }
    /**
     * Handles /lang RU, /lang EN and /lang check. Case matters, so ru gets 'no such language'. A
     * player's choice is personal and stored by UUID or by name depending on online-mode; a
     * console's choice sets server-language, which is also the fallback for players without a
     * saved choice and the language of log lines.
     */
    class langCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (command.getName().equalsIgnoreCase("lang")) {
                // Anything but exactly one argument gets the usage line.
                if (args.length == 1) {
                    switch (args[0]) {
                        case "RU" -> {
                            if (sender instanceof Player player) {
                                // The UUID or name map is chosen by re-reading online-mode; if it
                                // is neither true nor false, no map changes and the reply reports
                                // whatever language() then resolves.
                                if (Objects.equals(getOnlineModeValue(), "true")) {
                                    UUID playerUUID = player.getUniqueId();
                                    playerLanguages.put(playerUUID, "RU");
                                } else if (Objects.equals(getOnlineModeValue(), "false")) {
                                    String playerName = player.getName();
                                    playerLanguageF.put(playerName, "RU");
                                }
                                saveMap(sender);
                                // This confirmation is in Russian whatever language() resolves,
                                // and reports the language after the change.
                                sender.sendMessage(ChatColor.GREEN + "язык установлен на - " + language(sender));
                            } else {
                                // Console path: sets and saves server-language instead of a
                                // per-player entry.
                                config.set(serverLanguageKey, "RU");
                                if (configFile == null) {
                                    configFile = new File(getDataFolder(), "data.yml");
                                    config = YamlConfiguration.loadConfiguration(configFile);
                                }
                                try {
                                    config.save(configFile);
                                    sender.sendMessage(ChatColor.GREEN + "язык установлен на - " + languageC());
                                } catch (Exception e) {
                                    if (languageC().equals("RU")) {
                                        getLogger().warning(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage());
                                    } else if (languageC().equals("EN")) {
                                        getLogger().warning(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage());
                                    }
                                }
                            }
                        }
                        // Mirror of the RU case, storing EN and confirming in English.
                        case "EN" -> {
                            if (sender instanceof Player player) {
                                if (Objects.equals(getOnlineModeValue(), "true")) {
                                    UUID playerUUID = player.getUniqueId();
                                    playerLanguages.put(playerUUID, "EN");
                                } else if (Objects.equals(getOnlineModeValue(), "false")) {
                                    String playerName = player.getName();
                                    playerLanguageF.put(playerName, "EN");
                                }
                                saveMap(sender);
                                sender.sendMessage(ChatColor.GREEN + "the language is set to - " + language(sender));
                            } else {
                                config.set(serverLanguageKey, "EN");
                                if (configFile == null) {
                                    configFile = new File(getDataFolder(), "data.yml");
                                    config = YamlConfiguration.loadConfiguration(configFile);
                                }
                                try {
                                    config.save(configFile);
                                    sender.sendMessage(ChatColor.GREEN + "the language is set to - " + languageC());
                                } catch (Exception e) {
                                    // Unlike the RU case, a save failure here is sent to the
                                    // console sender rather than logged.
                                    if (languageC().equals("RU")) {
                                        sender.sendMessage(ChatColor.RED + "Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage());
                                    } else if (languageC().equals("EN")) {
                                        sender.sendMessage(ChatColor.RED + "error occurred when creating/when saving the configuration file: " + e.getMessage());
                                    }
                                }
                            }
                        }
                        // Reports the resolved language, which may be the server default or EN
                        // rather than a saved choice.
                        case "check" -> {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.GREEN + "сейчас используется язык - " + language(sender));
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.GREEN + "The language used now is - " + language(sender));
                            }
                        }
                        default -> {
                            if (language(sender).equals("RU")) {
                                sender.sendMessage(ChatColor.RED + "такого языка нет!");
                            } else if (language(sender).equals("EN")) {
                                sender.sendMessage(ChatColor.RED + "There is no such language!");
                            }
                        }
                    }
                } else {
                    if (language(sender).equals("RU")) {
                        sender.sendMessage(ChatColor.GOLD + "использование: /lang <RU/EN> или /lang check");
                    } else if (language(sender).equals("EN")) {
                        sender.sendMessage(ChatColor.GOLD + "Usage: /lang <RU/EN> or /lang check");
                    }
                }
            }
            return true;
        }
    }
    /**
     * Offers RU, EN and check for the first argument; null otherwise lets Bukkit suggest player
     * names.
     */
    static class langCommandTab implements TabCompleter {
        private final List<String> lang_sub = Arrays.asList("RU", "EN", "check");
        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
            if (args.length == 1) {
                return lang_sub;
            }
            return null;
        }
    }

    /**
     * Loads the excluded list saved in data.yml, when there is one, fills includeBiomes with every
     * Biome value that is not excluded, then writes both lists. The HashSet drops duplicates, and
     * the saved order follows hash order rather than enum order.
     */
    public void Biomes() {
        // When data.yml already holds biomes-black-list, the saved names replace the defaults
        // entirely, so an empty saved list means nothing is excluded.
        if (config.contains(biomesBlackListKey)) {
            excludedBiomes.clear();
            // Each saved name must be an exact Biome constant; valueOf throws
            // IllegalArgumentException for any other, and this call sits outside the try below, so
            // the exception leaves Biomes and onEnable.
            config.getStringList(biomesBlackListKey).forEach(name -> excludedBiomes.add(Biome.valueOf(name)));
        }
        // includeBiomes starts empty on enable, so this fills it with every constant not excluded,
        // in enum order, before the HashSet below reorders the saved copy.
        for (Biome biome : Biome.values()) {
            if (!excludedBiomes.contains(biome)) {
                if (!includeBiomes.contains(biome)) {
                    includeBiomes.add(biome);
                }
            }
        }
        includeBiomes.removeAll(excludedBiomes);
        if (configFile == null) {
            configFile = new File(getDataFolder(), "data.yml");
            config = YamlConfiguration.loadConfiguration(configFile);
        }
        try {
            Set<String> uniqueBiomeNames = new HashSet<>();
            includeBiomes.forEach(biome -> uniqueBiomeNames.add(biome.name()));
            List<String> biomeNames = new ArrayList<>(uniqueBiomeNames);
            Set<String> uniqueBiomeNamesF = new HashSet<>();
            excludedBiomes.forEach(biome -> uniqueBiomeNamesF.add(biome.name()));
            List<String> biomeNamesF = new ArrayList<>(uniqueBiomeNamesF);
            // Writing both lists and saving leaves biomes-black-list in data.yml after a first
            // successful enable, so later enables take the saved list rather than the defaults.
            config.set(biomesBlackListKey, biomeNamesF);
            config.set(biomeListKey, biomeNames);
            config.save(configFile);
            if (languageC().equals("RU")) {
                getLogger().info("все биомы успешно загружены и сохранены");
            } else if (languageC().equals("EN")) {
                getLogger().info("all biomes have been successfully uploaded and saved");
            }
        } catch (Exception e) {
            if (languageC().equals("RU")) {
                getLogger().warning("Произошла ошибка при создании/сохранении конфигурационного файла: " + e.getMessage());
            } else if (languageC().equals("EN")) {
                getLogger().warning("error occurred when creating/when saving the configuration file: " + e.getMessage());
            }
        }
    }
    /**
     * Reads saved per-player languages straight from data.yml with SnakeYAML rather than through
     * config. Which section is read depends on online-mode: playersUUID fills playerLanguages,
     * playersNick replaces playerLanguageF, and with online-mode neither true nor false nothing is
     * read. Read errors and a document that is not a map are logged at info level.
     */
    public void readYaml() {
        Yaml yaml = new Yaml();
        File dataFile = new File(getDataFolder(), "data.yml");
        if (Objects.equals(getOnlineModeValue(), "true")) {
            try (InputStream inputStream = Files.newInputStream(dataFile.toPath())) {
                // yaml.load returns null for an empty file, which fails the Map test and is
                // reported as a format error.
                Object data = yaml.load(inputStream);
                if (data instanceof Map<?, ?> dataMap) {
                    // Each key under playersUUID is parsed with UUID.fromString and merged into
                    // playerLanguages, adding to what the map already holds.
                    if (dataMap.containsKey("playersUUID")) {
                        //noinspection unchecked
                        ((Map<String, String>) dataMap.get("playersUUID")).forEach((uuid, lang) -> playerLanguages.put(UUID.fromString(uuid), lang));
                    }
                } else {
                    String message = null;
                    if (languageC().equals("RU")) {
                        message = "Неправильный формат данных в YAML файле";
                    } else if (languageC().equals("EN")) {
                        message = "Incorrect data format in YAML file";
                    }
                    // Thrown inside the try so that the YAMLException catch below logs it like a
                    // parse error.
                    throw new YAMLException(message);
                }
            } catch (IOException e) {
                if (languageC().equals("RU")) {
                    getLogger().info("Ошибка чтения файла: " + e.getMessage());
                } else if (Objects.equals(languageC(), "EN")) {
                    getLogger().info("Error reading file: " + e.getMessage());
                }
            } catch (YAMLException e) {
                if (languageC().equals("RU")) {
                    getLogger().info("Ошибка обработки YAML: " + e.getMessage());
                } else if (Objects.equals(languageC(), "EN")) {
                    getLogger().info("YAML processing error: " + e.getMessage());
                }
            }
        } else if (Objects.equals(getOnlineModeValue(), "false")) {
            try (InputStream inputStream = Files.newInputStream(dataFile.toPath())) {
                Object data = yaml.load(inputStream);
                if (data instanceof Map<?, ?> dataMap) {
                    // Here the parsed map object replaces playerLanguageF as a whole rather than
                    // being merged, so later /lang changes write into that map.
                    if (dataMap.containsKey("playersNick")) {
                        //noinspection unchecked
                        playerLanguageF = (Map<String, String>) dataMap.get("playersNick");
                    }
                } else {
                    String message = null;
                    if (languageC().equals("RU")) {
                        message = "Неправильный формат данных в YAML файле";
                    } else if (languageC().equals("EN")) {
                        message = "Incorrect data format in YAML file";
                    }
                    throw new YAMLException(message);
                }
            } catch (IOException e) {
                if (languageC().equals("RU")) {
                    getLogger().info("Ошибка чтения файла: " + e.getMessage());
                } else if (Objects.equals(languageC(), "EN")) {
                    getLogger().info("Error reading file: " + e.getMessage());
                }
            } catch (YAMLException e) {
                if (languageC().equals("RU")) {
                    getLogger().info("Ошибка обработки YAML: " + e.getMessage());
                } else if (Objects.equals(languageC(), "EN")) {
                    getLogger().info("YAML processing error: " + e.getMessage());
                }
            }
        }
    }
}
