/*
 * Wraps a list of ContactGroup entries that starts empty.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupModel extends BaseModel {
		public List<ContactGroup> contactGroups = new ArrayList<ContactGroup>();
}
