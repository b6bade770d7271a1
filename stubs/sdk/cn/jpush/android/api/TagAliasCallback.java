// Stand-in for the JPush SDK (a host push service): the callback that setAliasAndTags answers.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** code 0 means the alias and tags were set. */
	void gotResult(int code, String alias, Set<String> tags);
}
