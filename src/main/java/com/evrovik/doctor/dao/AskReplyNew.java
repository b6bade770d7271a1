package com.evrovik.doctor.dao;

import java.util.List;

/**
 * The reply list of one question, mapped whole from the server's JSON by Gson
 * (parser.AskReplyNewPaser), so field names are the JSON keys. Nothing is initialised: data and
 * its lists are null when the server leaves them out.
 */
public class AskReplyNew {

    /**
     * Set by the request, not by the server: false when the request failed (data is then null).
     */
    public boolean isSuccess;

    public DataEntity data;

    public static class DataEntity {
        public String pImageUrl;//提问者头像
        public String username;
        public String createtime;
        public String content;
        public List<String> images;
        public List<DoctorsEntity> doctors;
        public List<ListEntity> list;

        public static class DoctorsEntity {
            public long id;
            public String nickname;
            public String pimageurl;
            public String usercode;
        }

        public static class ListEntity {
            public long id;
            public String type;//"医生" or "患者"
            public String sex;
            public String username;
            /**
             * "" for a direct answer to the question.
             */
            public String toUsername;
            public String usercode;
            public String content;
            public String pImageUrl;
        }
    }
}
