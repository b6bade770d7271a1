package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupModel extends BaseModel {
		/**
		 * Package-private, so only classes in this package can reach it directly.
		 */
		List<ContactGroup> contactGroups = new ArrayList<ContactGroup>();
}
