// Stand-in for the NetEase IM SDK (a host IM service): how a thumbnail of a stored image is cut.
package com.netease.nimlib.sdk.nos.model;

public class NosThumbParam {

	public enum ThumbType {
		Internal, Crop, External
	}
}
