// Stand-in for the WM ad SDK's IWMAppDownloadListener: the events of a download ad's app download.
package com.talnobex.common.Ilistener;

import android.content.DialogInterface;

public interface IWMAppDownloadListener {
    void onDownloadDialogShow();

    void onDownloadDialogDismiss();

    void onDownloadStarted();

    void onDownloadResumed();

    void onDownloadFailed();

    void onDownloadFinished();

    void onDownloadPaused();

    void handleDownloadDialog(DialogInterface.OnClickListener listener);

    void onProgressUpdate(int progress);
}
