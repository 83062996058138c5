/*
 * Wraps two stores. The plugin's config.yml holds the settings and the broadcast message list. A
 * separate language.yml holds the interface text in German and English sections. Every setter
 * writes and saves at once, so each change made in the panel is persisted immediately. The
 * language file is written with defaults only when it is missing, then loaded once into memory.
 * getMessage resolves a key under the active language section and turns & codes into § codes.
 */
package de.dorralia.mAutobroadcastV2.manager;

import de.dorralia.mAutobroadcastV2.MAutobroadcastV2;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
    private final MAutobroadcastV2 plugin;
    private FileConfiguration languageConfig;
    private File languageFile;

    public ConfigManager(MAutobroadcastV2 plugin) {
        this.plugin = plugin;
        // The bundled config.yml is copied only when none exists, so edits to an existing config
        // are kept.
        plugin.saveDefaultConfig();
        createLanguageFile();
    }

    private void createLanguageFile() {
        languageFile = new File(plugin.getDataFolder(), "language.yml");
        // An existing language file is left as it is, so keys added to these defaults never reach
        // it. Keys it lacks resolve to "Message not found" in getMessage.
        if (!languageFile.exists()) {
            // Creates the plugin's data folder on first run so the save below has somewhere to
            // write.
            languageFile.getParentFile().mkdirs();
            YamlConfiguration defaultLang = new YamlConfiguration();
            // The top-level "language" value selects which section getMessage reads.
            defaultLang.set("language", "de");

            defaultLang.set("de.no_permission", "&cDu hast keine Rechte dafür.");
            defaultLang.set("de.gui_title", "&8» &bMAutobroadcastV2");
            defaultLang.set("de.gui_toggle_on", "&aAktivieren");
            defaultLang.set("de.gui_toggle_off", "&cAusschalten");
            defaultLang.set("de.gui_interval", "&eIntervall ändern");
            defaultLang.set("de.gui_prefix", "&bPrefix ändern");
            defaultLang.set("de.gui_language", "&6Sprache: &eDeutsch");
            defaultLang.set("de.gui_messages", "&dNachrichten verwalten");
            defaultLang.set("de.gui_messages_title", "&8» &dMAutobroadcastV2 - Nachrichten");
            defaultLang.set("de.gui_add_message", "&aNeue Nachricht hinzufügen");
            defaultLang.set("de.gui_remove_message", "&cKlicken zum Löschen");
            defaultLang.set("de.gui_back", "&cZurück");

            defaultLang.set("de.gui_credits", "&8» &7Credits");
            defaultLang.set("de.gui_credits_lore", "&7Credits");

            defaultLang.set("de.gui_current", "&7Aktuell: ");
            defaultLang.set("de.gui_message_id", "&fNachricht #");
            defaultLang.set("de.chat_input_prompt", "&aBitte gib das neue Intervall in Sekunden in den Chat ein. Schreibe 'cancel' zum Abbrechen.");
            defaultLang.set("de.chat_input_invalid", "&cUngültige Eingabe. Bitte gib eine Zahl ein.");
            defaultLang.set("de.chat_input_success", "&aIntervall erfolgreich auf &e%seconds% &aSekunden gesetzt.");
            defaultLang.set("de.chat_input_cancelled", "&cEingabe abgebrochen.");
            defaultLang.set("de.chat_message_prompt", "&aBitte gib die neue Nachricht in den Chat ein. Schreibe 'cancel' zum Abbrechen.");
            defaultLang.set("de.chat_message_success", "&aNachricht erfolgreich hinzugefügt.");
            defaultLang.set("de.chat_prefix_prompt", "&aBitte gib den neuen Prefix in den Chat ein. Schreibe 'cancel' zum Abbrechen.");
            defaultLang.set("de.chat_prefix_success", "&aPrefix erfolgreich geändert.");

            defaultLang.set("en.no_permission", "&cYou do not have permission.");
            defaultLang.set("en.gui_title", "&8» &bMAutobroadcastV2");
            defaultLang.set("en.gui_toggle_on", "&aEnable");
            defaultLang.set("en.gui_toggle_off", "&cDisable");
            defaultLang.set("en.gui_interval", "&eChange Interval");
            defaultLang.set("en.gui_prefix", "&bChange Prefix");
            defaultLang.set("en.gui_language", "&6Language: &eEnglish");
            defaultLang.set("en.gui_messages", "&dManage Messages");
            defaultLang.set("en.gui_messages_title", "&8» &dMAutobroadcastV2 - Messages");
            defaultLang.set("en.gui_add_message", "&aAdd new message");
            defaultLang.set("en.gui_remove_message", "&cClick to delete");
            defaultLang.set("en.gui_back", "&cBack");

            defaultLang.set("en.gui_credits", "&8» &7Credits");
            defaultLang.set("en.gui_credits_lore", "&7Credits");

            defaultLang.set("en.gui_current", "&7Current: ");
            defaultLang.set("en.gui_message_id", "&fMessage #");
            defaultLang.set("en.chat_input_prompt", "&aPlease enter the new interval in seconds into the chat. Type 'cancel' to abort.");
            defaultLang.set("en.chat_input_invalid", "&cInvalid input. Please enter a number.");
            defaultLang.set("en.chat_input_success", "&aInterval successfully set to &e%seconds% &aseconds.");
            defaultLang.set("en.chat_input_cancelled", "&cInput cancelled.");
            defaultLang.set("en.chat_message_prompt", "&aPlease enter the new message into the chat. Type 'cancel' to abort.");
            defaultLang.set("en.chat_message_success", "&aMessage successfully added.");
            defaultLang.set("en.chat_prefix_prompt", "&aPlease enter the new prefix into the chat. Type 'cancel' to abort.");
            defaultLang.set("en.chat_prefix_success", "&aPrefix successfully changed.");

            // A failed save is only printed, and loading then proceeds from whatever the file
            // holds.
            try {
                defaultLang.save(languageFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        languageConfig = YamlConfiguration.loadConfiguration(languageFile);
    }

    public void setEnabled(boolean enabled) {
        plugin.getConfig().set("settings.enabled", enabled);
        plugin.saveConfig();
    }

    public boolean isEnabled() {
        // getBoolean gives false when the key is missing, so a config without settings.enabled
        // starts with broadcasts off.
        return plugin.getConfig().getBoolean("settings.enabled");
    }

    public void setInterval(int interval) {
        plugin.getConfig().set("settings.interval", interval);
        plugin.saveConfig();
    }

    public int getInterval() {
        // getInt gives 0 when the key is missing.
        return plugin.getConfig().getInt("settings.interval");
    }

    public void setPrefix(String prefix) {
        plugin.getConfig().set("settings.prefix", prefix);
        plugin.saveConfig();
    }

    public String getPrefix() {
        return plugin.getConfig().getString("settings.prefix");
    }

    public List<String> getMessages() {
        // addMessage and removeMessage edit the returned list, then set it back under "messages"
        // and save it, so their changes land in the config.
        return plugin.getConfig().getStringList("messages");
    }

    public void addMessage(String message) {
        List<String> list = getMessages();
        list.add(message);
        plugin.getConfig().set("messages", list);
        plugin.saveConfig();
    }

    public void removeMessage(int index) {
        List<String> list = getMessages();
        // An out-of-range index changes nothing and skips the save. For example, index 5 on a list
        // of three entries does nothing.
        if (index >= 0 && index < list.size()) {
            // Passing an int removes the entry by position, not by value.
            list.remove(index);
            plugin.getConfig().set("messages", list);
            plugin.saveConfig();
        }
    }

    public boolean isBroadcastSoundEnabled() {
        return plugin.getConfig().getBoolean("settings.sound.enabled");
    }

    public Sound getBroadcastSound() {
        try {
            // The stored name must match a Sound constant exactly. An unknown name throws and
            // falls back to the same default sound.
            return Sound.valueOf(plugin.getConfig().getString("settings.sound.type", "ENTITY_EXPERIENCE_ORB_PICKUP"));
        } catch (IllegalArgumentException e) {
            return Sound.ENTITY_EXPERIENCE_ORB_PICKUP;
        }
    }

    public float getBroadcastSoundVolume() {
        // YAML numbers are read as doubles and cast to the float that playSound takes. The default
        // is 1.0.
        return (float) plugin.getConfig().getDouble("settings.sound.volume", 1.0);
    }

    public float getBroadcastSoundPitch() {
        return (float) plugin.getConfig().getDouble("settings.sound.pitch", 1.0);
    }

    public String getMessage(String key) {
        // The language is read on each call, so a toggle takes effect on the next lookup.
        String lang = languageConfig.getString("language", "de");
        // For example, with language "en" the key "gui_title" is read from "en.gui_title".
        return languageConfig.getString(lang + "." + key, "Message not found").replace("&", "§");
    }

    public void toggleLanguage() {
        String current = languageConfig.getString("language", "de");
        // Any value other than "de", including an unknown one, switches to "de". The in-memory
        // config changes before the save, so getMessage follows the toggle even if the save fails.
        languageConfig.set("language", current.equals("de") ? "en" : "de");
        try {
            languageConfig.save(languageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
