/*
 * Response model for a list of CircleFound entries and one CircleComment, both created up front so
 * neither is null by default, plus two int fields for list position and refresh type.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.CircleComment;
import com.evrovik.doctor.dao.CircleFound;

import java.util.ArrayList;
import java.util.List;

public class CircleFoundModel extends BaseModel
{
    private static final long	serialVersionUID	= 1L;

    public List<CircleFound>	founds				= new ArrayList<CircleFound>();
    public CircleComment        comment             =new  CircleComment();

    public int position;    //list的当前位置
    public int refreshPositionType;  //刷新类型
}
