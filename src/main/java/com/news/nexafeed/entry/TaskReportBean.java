package com.news.nexafeed.entry;

/**
 * The reply to a task report or a coin claim. data.success tells whether coins were granted;
 * data.data carries the treasure box's state and, for the registration task, its reward.
 */
public class TaskReportBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean success;
        private TaskDataBean data;

        public boolean isSuccess() {
            return success;
        }

        public TaskDataBean getData() {
            return data;
        }
    }

    public static class TaskDataBean {

        private WelfareBoxTaskBean openBoxTask;
        private WelfareBoxTaskBean registerTask;

        public WelfareBoxTaskBean getOpenBoxTask() {
            return openBoxTask;
        }

        public WelfareBoxTaskBean getRegisterTask() {
            return registerTask;
        }
    }
}
