/*
 * Models a response made of a code, a message and a data object whose lists hold task entries.
 * Each entry has a type, a name, coin amounts and nested reward conditions. Every bean nested
 * under ConfigBean implements Serializable, so a whole response can be passed where Serializable
 * is required. Each also defines toString, so printing the root prints the full tree. The beans
 * only store values; no member checks them or derives new ones.
 */
package com.news.nexafeed.entry;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：获取活跃度bean
 */
public class ConfigBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ConfigBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {
        /**
         * Stays null until set, so callers must handle null when no list was assigned.
         */
        private List<ListItemBean> lists;

        public List<ListItemBean> getLists() {
            return lists;
        }

        public void setLists(List<ListItemBean> lists) {
            this.lists = lists;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "lists=" + lists +
                    '}';
        }

        /**
         * One task entry; its accessors copy the snake_case field names, such as getTask_type for
         * task_type.
         */
        public static class ListItemBean implements Serializable {

            private int id;
            private String task_type;
            private String task_name;
            /**
             * The three coin fields are stored separately: nothing keeps reward_coins between
             * min_reward_coins and max_reward_coins, or keeps min at or below max.
             */
            private int reward_coins;
            private int min_reward_coins;
            private int max_reward_coins;
            /**
             * Stored as an int; this class gives no meaning to its values.
             */
            private int is_random_reward;
            private RewardConditionsBean reward_conditions;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTask_type() {
                return task_type;
            }

            public void setTask_type(String task_type) {
                this.task_type = task_type;
            }

            public String getTask_name() {
                return task_name;
            }

            public void setTask_name(String task_name) {
                this.task_name = task_name;
            }

            public int getReward_coins() {
                return reward_coins;
            }

            public void setReward_coins(int reward_coins) {
                this.reward_coins = reward_coins;
            }

            public int getMin_reward_coins() {
                return min_reward_coins;
            }

            public void setMin_reward_coins(int min_reward_coins) {
                this.min_reward_coins = min_reward_coins;
            }

            public int getMax_reward_coins() {
                return max_reward_coins;
            }

            public void setMax_reward_coins(int max_reward_coins) {
                this.max_reward_coins = max_reward_coins;
            }

            public int getIs_random_reward() {
                return is_random_reward;
            }

            public void setIs_random_reward(int is_random_reward) {
                this.is_random_reward = is_random_reward;
            }

            public RewardConditionsBean getReward_conditions() {
                return reward_conditions;
            }

            public void setReward_conditions(RewardConditionsBean reward_conditions) {
                this.reward_conditions = reward_conditions;
            }

            @Override
            public String toString() {
                // With id 3, task_type sign and everything else unset, this yields
                // ListItemBean{id=3, task_type='sign', task_name='null', reward_coins=0, …,
                // reward_conditions=null}: unset ints print 0, and unset strings print null inside
                // the quotes.
                return "ListItemBean{" +
                        "id=" + id +
                        ", task_type='" + task_type + '\'' +
                        ", task_name='" + task_name + '\'' +
                        ", reward_coins=" + reward_coins +
                        ", min_reward_coins=" + min_reward_coins +
                        ", max_reward_coins=" + max_reward_coins +
                        ", is_random_reward=" + is_random_reward +
                        ", reward_conditions=" + reward_conditions +
                        '}';
            }

            /**
             * Also Serializable, so a serialized task entry carries its coin list and description
             * with it.
             */
            public static class RewardConditionsBean implements Serializable {

                /**
                 * Holds boxed Integers, so elements can be null; serializing it also needs the
                 * runtime List class to be serializable.
                 */
                private List<Integer> coins;
                /**
                 * Typed as Object, so any value can be assigned; serialization succeeds only if
                 * the held object is itself serializable.
                 */
                private Object description;

                public List<Integer> getCoins() {
                    return coins;
                }

                public void setCoins(List<Integer> coins) {
                    this.coins = coins;
                }

                public Object getDescription() {
                    return description;
                }

                public void setDescription(Object description) {
                    this.description = description;
                }

                @Override
                public String toString() {
                    // description is wrapped in quotes even when it is not a String, and a null
                    // prints as 'null'.
                    return "RewardConditionsBean{" +
                            "coins=" + coins +
                            ", description='" + description + '\'' +
                            '}';
                }
            }
        }
    }

    /**
     * Sits beside DataBean at the top level with four int fields; unlike the other nested types,
     * it does not implement Serializable.
     */
    public static class RewardConditionsDescriptionBean {

        private int docs;
        private int coins;
        private int seconds;
        private int mininute;

        public int getDocs() {
            return docs;
        }

        public void setDocs(int docs) {
            this.docs = docs;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public int getMininute() {
            return mininute;
        }

        public void setMininute(int mininute) {
            this.mininute = mininute;
        }

        @Override
        public String toString() {
            // Unset fields print 0, so an empty instance reads docs=0, coins=0, seconds=0,
            // mininute=0.
            return "RewardConditionsDescriptionBean{" +
                    "docs=" + docs +
                    ", coins=" + coins +
                    ", seconds=" + seconds +
                    ", mininute=" + mininute +
                    '}';
        }
    }
}
