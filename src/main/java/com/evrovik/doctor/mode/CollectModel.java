package com.evrovik.doctor.mode;

public class CollectModel extends BaseModel
{
	public long   cmsid;
	public String type;
	public int    toDelete;

	/**
	 * No -1 default here, unlike sibling models; position starts at 0.
	 */
	public int position;

}
