/*
 * Local store for the ask-and-answer circle, built on three greenDAO DAOs taken from the
 * application's shared DaoSession: questions, user replies and doctor answers. Questions are read
 * in pages, newest first, while replies and doctor answers are read in full for one question id,
 * oldest first, through their question-id columns. List writes use insertOrReplaceInTx, so a batch
 * runs in one transaction and a row whose key already exists is overwritten. Each delete method
 * clears only its own table, so clearing questions leaves their replies and doctor answers in
 * place.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.AnswerDoctory;
import com.evrovik.doctor.dao.AnswerDoctoryDao;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.dao.AskAnswerDao;
import com.evrovik.doctor.dao.AskReply;
import com.evrovik.doctor.dao.AskReplyDao;
import com.evrovik.doctor.dao.DaoSession;

import de.greenrobot.dao.query.Query;

import java.util.List;

/***
 * Ask and answer Circle Service
 * */
public class CircleAskAnswerService implements DAOService{
    private DBHelper dbHelper = DBHelper.getInstance();
    /**
     * Resolved once when the service is built, so the application's DaoSession must already exist
     * at that point; DBHelper builds one of each service when its instance is first requested.
     */
    private DaoSession session = dbHelper.getDaoSession();
    private AskAnswerDao askAnswerDao =session.getAskAnswerDao();
    private AskReplyDao askReplyDao =session.getAskReplyDao();
    private AnswerDoctoryDao answerDoctoryDao =session.getAnswerDoctoryDao();
    public List<AskAnswer> getAskAnswers(int index, int pageSize) {
        // index is a row offset, not a page number: index 20 with pageSize 10 returns the 21st to
        // 30th newest rows. forCurrentThread gives a query instance bound to the calling thread,
        // as greenDAO requires.
        Query<AskAnswer> query =  askAnswerDao.queryBuilder().offset(index).limit(pageSize).orderDesc(AskAnswerDao.Properties.DateTime).build().forCurrentThread();
        return query.list();
    }
    public void insertOrReplace(List<AskAnswer> askAnswers) {
        askAnswerDao.insertOrReplaceInTx(askAnswers);
    }
    public AskAnswer getAskAnswer(long id) {
        return askAnswerDao.load(id);
    }
    public void deleteAll() {
        askAnswerDao.deleteAll();
    }
    public List<AskReply> getAskReplys(long askAnswerid) {
        // Replies of one question, oldest first so a thread reads top to bottom; an id with no
        // replies gives an empty list.
        Query<AskReply> query =  askReplyDao.queryBuilder().where(AskReplyDao.Properties.AskAswerIdForReply.eq(askAnswerid)).orderAsc(AskReplyDao.Properties.DateTime).build().forCurrentThread();
        return query.list();
    }

    public void insertOrReplaceAskReplys(List<AskReply> askReplys) {
        askReplyDao.insertOrReplaceInTx(askReplys);
    }
    public AskReply getAskReply(long id) {
        return askReplyDao.load(id);
    }
    public void deleteAllAskReply() {
        askReplyDao.deleteAll();
    }
    public  List<AnswerDoctory> getAnswerDoctorys(int askAnswerid){
        // Doctor answers of one question, oldest first, not paged.
        Query<AnswerDoctory> query =  answerDoctoryDao.queryBuilder().where(AnswerDoctoryDao.Properties.AskAswerIdForDoctory.eq(askAnswerid)).orderAsc(AnswerDoctoryDao.Properties.DateTime).build().forCurrentThread();
        return query.list();
    }

    public void insertOrReplaceAnswerDoctory(List<AnswerDoctory> answerDoctoryDaos) {
        answerDoctoryDao.insertOrReplaceInTx(answerDoctoryDaos);
    }
    public AnswerDoctory getAnswerDoctory(long id) {
        return answerDoctoryDao.load(id);
    }
    public void deleteAllAnswerDoctory() {
         answerDoctoryDao.deleteAll();
    }
}
