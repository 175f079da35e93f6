/*
 * Declares one operation that reports message-link usage with headers supplied by the caller.
 */
package app.login;

import com.welleren.mvp.mvp.model.RequestMessageLinkUsageModel;

import java.util.Map;

public interface MessageLinkUsageRepository {
    void sendLinkUsage(Map<String, String> header, RequestMessageLinkUsageModel dataModel);
}
