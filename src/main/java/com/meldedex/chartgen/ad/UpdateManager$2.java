package com.meldedex.chartgen.ad;

import android.content.DialogInterface;

class UpdateManager$2 implements DialogInterface.OnClickListener {
    UpdateManager manager;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.showDownloadDialog();
	}
}
