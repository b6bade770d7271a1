/*
 * Local store for the user's own consultations, laid out like the circle ask-and-answer store but
 * over the My* tables: questions, replies and doctor answers from the shared DaoSession. Questions
 * are paged newest first, and replies and doctor answers are read in full for one question id,
 * oldest first. List writes are insert-or-replace batches in one transaction, and each delete
 * method clears only its own table, leaving child rows of cleared questions in place.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.dao.MyAnswerDoctory;
import com.evrovik.doctor.dao.MyAnswerDoctoryDao;
import com.evrovik.doctor.dao.MyAskAnswer;
import com.evrovik.doctor.dao.MyAskAnswerDao;
import com.evrovik.doctor.dao.MyAskReply;
import com.evrovik.doctor.dao.MyAskReplyDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

/***
 * 我的问诊服务类
 * */
public class MyAskService implements DAOService{
    private DBHelper dbHelper = DBHelper.getInstance();
    private DaoSession session = dbHelper.getDaoSession();
    private MyAskAnswerDao askAnswerDao =session.getMyAskAnswerDao();
    private MyAskReplyDao askReplyDao =session.getMyAskReplyDao();
    private MyAnswerDoctoryDao answerDoctoryDao =session.getMyAnswerDoctoryDao();
    public List<MyAskAnswer> getAskAnswers(int index, int pageSize) {
        // index is a row offset: index 10 with pageSize 10 gives the 11th to 20th newest
        // questions.
        Query<MyAskAnswer> query =  askAnswerDao.queryBuilder().offset(index).limit(pageSize).orderDesc(MyAskAnswerDao.Properties.DateTime).build().forCurrentThread();
        return query.list();
    }
    public void insertOrReplace(List<MyAskAnswer> askAnswers) {
        // Rows whose key already exists are overwritten, so refreshed questions do not duplicate.
        askAnswerDao.insertOrReplaceInTx(askAnswers);
    }
    public MyAskAnswer getAskAnswer(long id) {
        return askAnswerDao.load(id);
    }
    public void deleteAll() {
        askAnswerDao.deleteAll();
    }
    public List<MyAskReply> getAskReplys(long askAnswerid) {
        // Replies of one question, oldest first; an id with no replies gives an empty list.
        Query<MyAskReply> query =  askReplyDao.queryBuilder().where(MyAskReplyDao.Properties.AskAswerIdForReply.eq(askAnswerid)).orderAsc(MyAskReplyDao.Properties.DateTime).build().forCurrentThread();
        return query.list();
    }

    public void insertOrReplaceAskReplys(List<MyAskReply> askReplys) {
        askReplyDao.insertOrReplaceInTx(askReplys);
    }
    public MyAskReply getAskReply(long id) {
        return askReplyDao.load(id);
    }
    public void deleteAllAskReply() {
        askReplyDao.deleteAll();
    }
    public  List<MyAnswerDoctory> getAnswerDoctorys(int askAnswerid){
        // Doctor answers of one question, oldest first, not paged.
        Query<MyAnswerDoctory> query =  answerDoctoryDao.queryBuilder().where(MyAnswerDoctoryDao.Properties.AskAswerIdForDoctory.eq(askAnswerid)).orderAsc(MyAnswerDoctoryDao.Properties.DateTime).build().forCurrentThread();
        return query.list();
    }

    public void insertOrReplaceAnswerDoctory(List<MyAnswerDoctory> answerDoctoryDaos) {
        answerDoctoryDao.insertOrReplaceInTx(answerDoctoryDaos);
    }
    public MyAnswerDoctory getAnswerDoctory(long id) {
        return answerDoctoryDao.load(id);
    }
    public void deleteAllAnswerDoctory() {
        answerDoctoryDao.deleteAll();
    }
}
