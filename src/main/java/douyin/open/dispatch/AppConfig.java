package douyin.open.dispatch;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * With default values, enabled is 0, so the app is off until "open" is 1, and its maximum priority
 * sorts it last under AUTO.
 */
public class AppConfig {
    @c.f.a.p.c_2("open")
    public int enabled;
    @c.f.a.p.c_2("auto_priority")
    public int autoPriority;
    @c.f.a.p.c_2("package")
    public String packageName;
    @c.f.a.p.c_2("signature")
    public String signature;
    @c.f.a.p.c_2("support_name")
    public String supportName;
    @c.f.a.p.c_2("ability_list")
    public ArrayList<AbilityConfig> abilityList;

    public AppConfig() {
        this.supportName = "";
        this.autoPriority = Integer.MAX_VALUE;
        this.packageName = "";
        this.abilityList = new ArrayList();
    }

    /**
     * Returns the first entry with a matching ability, or null; later duplicates are never seen.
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
        @c.f.a.p.c_2("open")
        public int enabled = 1;
        /**
         * -1 matches none of the ability types 1 to 5 until the field is set.
         */
        @c.f.a.p.c_2("ability")
        public int ability = -1;
        @c.f.a.p.c_2("remote_activity")
        public String remoteActivity;
        @c.f.a.p.c_2("min_required_api")
        public int minRequiredApi = 1;

        public AbilityConfig() {
        }
    }
}
