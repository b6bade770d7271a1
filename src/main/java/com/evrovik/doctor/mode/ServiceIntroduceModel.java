/*
 * Carries a banner, a title, a list of ServiceIntroduce entries and a local-data flag.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.ServiceIntroduce;

import java.util.ArrayList;
import java.util.List;

public class ServiceIntroduceModel extends BaseModel{
	private static final long serialVersionUID = 1L;
	public String banner;
	public String title;
	/**
	 * Starts empty, not null.
	 */
	public List<ServiceIntroduce> serviceIntroduces = new ArrayList<ServiceIntroduce>();
	public boolean isLocal;//是否是本地数据
}
