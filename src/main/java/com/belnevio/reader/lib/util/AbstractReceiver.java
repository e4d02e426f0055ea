/*
 * A base BroadcastReceiver that registers itself either with LocalBroadcastManager for in-app
 * broadcasts or with the application context for system-wide ones. It records which of the two was
 * used so that unregister can undo each. Callers either build a filter from action strings or pass
 * their own. Subclasses see only intents with a non-empty action, delivered through
 * onActionReceived.
 */
package com.belnevio.reader.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class AbstractReceiver extends BroadcastReceiver {

	/**
	 * Only the application context is kept, and every register and unregister call goes through
	 * it.
	 */
	private final Context appContext;
	private boolean localRegistered = false;
	private boolean globalRegistered = false;

	protected AbstractReceiver(Context context) {
		appContext = context.getApplicationContext();
	}

	public void registerLocalActions(String... actions) {
		// Empty action strings are skipped. If every action is empty, the filter has no actions
		// but is still registered.
		if (actions == null || actions.length == 0) {
			return;
		}

		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			if (!TextUtils.isEmpty(action)) {
				filter.addAction(action);
			}
		}

		register(false, filter);
	}

	public Intent registerActions(boolean requireGlobal, String... actions) {
		if (actions == null || actions.length == 0) {
			return null;
		}

		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			if (!TextUtils.isEmpty(action)) {
				filter.addAction(action);
			}
		}

		return register(requireGlobal, filter);
	}

	/**
	 * Global registration returns what Context.registerReceiver returns: the current sticky
	 * broadcast matching the filter, or null. Local registration always returns null.
	 */
	public Intent register(boolean requireGlobal, IntentFilter filter) {
		if (filter == null) {
			return null;
		}

		if (requireGlobal) {
			globalRegistered = true;
			return getAppContext().registerReceiver(this, filter);
		} else {
			localRegistered = true;
			LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(this, filter);
			return null;
		}
	}

	/**
	 * Only unregisters from the managers it was registered with. Both flags are cleared after this
	 * call.
	 */
	public void unregister() {
		if (localRegistered) {
			LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(this);
			localRegistered = false;
		}

		if (globalRegistered) {
			getAppContext().unregisterReceiver(this);
			globalRegistered = false;
		}
	}

	private Context getAppContext() {
		return appContext;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null context or intent, or an intent with no action, is dropped silently. Otherwise
		// the action is logged at debug level before being handed on.
		if (context == null || intent == null) {
			return;
		}

		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)) {
			ReaderLog.debug("broadcast receive action = %s", action);
			onActionReceived(context, intent, action);
		}
	}

	public abstract void onActionReceived(Context context, Intent intent, String action);
}
