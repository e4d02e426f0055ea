/*
 * Holds one target app's settings as Gson maps them from JSON. These are an on switch, a package
 * name, a signature, a support name, an auto priority and a list of per-ability settings, which
 * getAbility searches by ability number.
 */
package douyin.open.dispatch;

import java.util.ArrayList;
import java.util.Iterator;

public class AppConfig {
    @com.google.gson.annotations.SerializedName("open")
    public int enabled;
    @com.google.gson.annotations.SerializedName("auto_priority")
    public int autoPriority;
    @com.google.gson.annotations.SerializedName("package")
    public String packageName;
    @com.google.gson.annotations.SerializedName("signature")
    public String signature;
    @com.google.gson.annotations.SerializedName("support_name")
    public String supportName;
    @com.google.gson.annotations.SerializedName("ability_list")
    public ArrayList<AbilityConfig> abilityList;

    /**
     * These defaults hold whenever Gson builds the object through this constructor and the JSON
     * leaves a field out. An absent auto_priority stays at Integer.MAX_VALUE, so that config sorts
     * after the built-in priorities 1 to 3.
     */
    public AppConfig() {
        this.supportName = "";
        this.autoPriority = Integer.MAX_VALUE;
        this.packageName = "";
        this.abilityList = new ArrayList();
    }

    /**
     * Searches linearly and returns the first entry whose ability matches, so with duplicates the
     * earlier one wins; returns null when none matches.
     */
    public AbilityConfig getAbility(int abilityType) {
        Iterator iterator = this.abilityList.iterator();

        AbilityConfig ability;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            ability = (AbilityConfig)iterator.next();
        } while(ability.ability != abilityType);

        return ability;
    }

    public static class AbilityConfig {
        @com.google.gson.annotations.SerializedName("open")
        public int enabled = 1;
        @com.google.gson.annotations.SerializedName("ability")
        public int ability = -1;
        @com.google.gson.annotations.SerializedName("remote_activity")
        public String remoteActivity;
        @com.google.gson.annotations.SerializedName("min_required_api")
        public int minRequiredApi = 1;

        public AbilityConfig() {
        }
    }
}
