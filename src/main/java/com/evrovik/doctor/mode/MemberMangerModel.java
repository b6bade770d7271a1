package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员管理
 *
 */
public class MemberMangerModel extends BaseModel {
	//群所有成员
	public List<GroupMember> members = new ArrayList<GroupMember>();
	//是否全部禁言
	public boolean isAllGag = true;
}
