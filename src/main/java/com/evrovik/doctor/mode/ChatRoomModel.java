package com.evrovik.doctor.mode;

public class ChatRoomModel extends BaseModel {

    public String state; //状态  1未开始 2已开始 3已结束

    public int peoplecount; //用户数量

    /**
     * A boxed Long, so it stays null when no start time was set.
     */
    public Long starttime;
}
