/*
 * Callbacks that deliver either message-link usage data or an error string.
 */
package app.view;

import com.welleren.mvp.mvp.model.MessageLinkUsageModel;

public interface MessageLinkView {

    void showMessageLinkUsage(MessageLinkUsageModel messageLinkUsageModel);

    void showMessageLinkError(String error);

}
