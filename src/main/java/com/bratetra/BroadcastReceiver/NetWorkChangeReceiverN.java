package com.bratetra.BroadcastReceiver;

import com.bratetra.role.BroadcastReceiver.NetWorkChangeReceiver;

/**
 * The agent screens' name for role.BroadcastReceiver.NetWorkChangeReceiver.
 */
public class NetWorkChangeReceiverN extends NetWorkChangeReceiver {
}
