// Replacement for the privacy-consent library's listener.
package com.zy.privacy;

public interface IPrivacyDialogDelegate {
    void onExitButtonClicked();

    void onAgreeButtonClicked();
}
