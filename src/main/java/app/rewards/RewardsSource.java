/*
 * Four asynchronous rewards fetches that share one signature: id, page, active filter, and a
 * background-refresh flag.
 */
package app.rewards;

public interface RewardsSource {
    void fetchHistoryStats(String id, String page, String active, boolean isUpdate);
    void fetchOngoingList(String id, String page, String active, boolean isUpdate);
    void fetchOngoingStats(String id, String page, String active, boolean isUpdate);
    void fetchHistoryList(String id, String page, String active, boolean isUpdate);
}
