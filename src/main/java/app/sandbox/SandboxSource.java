/*
 * Contract for loading an organisation's filtered sandbox details and its peers.
 */
package app.sandbox;

public interface SandboxSource {
    void loadSandboxDetails(int orginsationId, String page, String searchText, String accountId, String platform, String dateRange, String topPerforming, boolean isSearch,  boolean isremove);
    void loadPeers(int orginsationId);
}
