// Stand-in for the NetEase IM SDK (a host IM service): an IM login (account and token); the app keeps only
// an unused future typed with it.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {
}
