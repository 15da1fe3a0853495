/*
 * Measures how long a flow takes. startCompute records the current time for a compute event, and
 * endCompute reports the elapsed milliseconds through UMstatisticsManager and then drops the
 * entry. The map is static, so one start and its end can come from different callers in the same
 * process.
 */
package com.selvirix.normal.module.um.statistics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UMComputeTimeManager {
    /**
     * Holds at most one start time per event; a second startCompute before endCompute replaces the
     * first.
     */
    private static Map<DlStatisticsEventComputeEnum, ComputeBean> eventList = new HashMap<>();

    public static class ComputeBean {
        private String eventStatus;
        private long startTime;

        public ComputeBean(String eventStatus, long startTime) {
            this.eventStatus = eventStatus;
            this.startTime = startTime;
        }

        public String getEventStatus() {
            return eventStatus;
        }

        public void setEventStatus(String eventStatus) {
            this.eventStatus = eventStatus;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    public @interface EventStatus {
        String start = "start";
        String end = "end";
    }

    //=================================== 计算补充 ===================================
    public static void startCompute(DlStatisticsEventComputeEnum umStatisticsEventComputeEnum) {
        eventList.put(umStatisticsEventComputeEnum, new ComputeBean(EventStatus.start, System.currentTimeMillis()));
    }

    public static void endCompute(Context context,DlStatisticsEventComputeEnum umStatisticsEventComputeEnum) {
        ComputeBean computeBean = eventList.get(umStatisticsEventComputeEnum);
        // If no start was recorded, nothing is sent.
        if (computeBean != null) {
            // Elapsed milliseconds cast to int, e.g. a start at 1000 and an end at 4500 give 3500.
            int du = (int) (System.currentTimeMillis() - computeBean.getStartTime());
            UMstatisticsManager.onEventComputeDefault(context, umStatisticsEventComputeEnum, du);
            // With the entry removed, a repeated endCompute does nothing until startCompute runs
            // again.
            eventList.remove(umStatisticsEventComputeEnum);
            Log.d("UMComputeTimeManager", "onEventComputeDefault : " + umStatisticsEventComputeEnum.getDesc() + " - " + du);
        }
    }
}
