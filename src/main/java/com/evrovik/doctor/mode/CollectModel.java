/*
 * Model with an item id, a type, a delete flag, an article and a list position.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MainArticle;

public class CollectModel extends BaseModel
{
	public long   cmsid;
	public String type;
	public int    toDelete;
	public MainArticle mainArticle;

	public int position;

}
