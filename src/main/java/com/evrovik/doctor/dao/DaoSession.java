/*
 * Builds one instance of each of the 23 DAOs for a single greenDAO session and hands them out
 * through getters. The constructor takes the DaoConfig that DaoMaster registered for each DAO
 * class, clones it, and sets up an identity scope of the requested type on the clone, so each
 * session keeps its own entity cache while the master's configs stay as they were. It then creates
 * every DAO with its session config and this session, and registers each DAO under its entity
 * class so that AbstractDaoSession's generic calls, which take only an entity or an entity class,
 * can find the matching DAO. The configs, DAOs and registrations are all set once in the
 * constructor and never replaced.
 */
package com.evrovik.doctor.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each holds this session's identity scope for one table.
     */
    private final DaoConfig answerDoctoryDaoConfig;
    private final DaoConfig askAnswerDaoConfig;
    private final DaoConfig askReplyDaoConfig;
    private final DaoConfig circleCommentDaoConfig;
    private final DaoConfig circleFoundDaoConfig;
    private final DaoConfig circlePraiseDaoConfig;
    private final DaoConfig consultaionSetDaoConfig;
    private final DaoConfig doctorDaoConfig;
    private final DaoConfig mainArticleDaoConfig;
    private final DaoConfig myAnswerDoctoryDaoConfig;
    private final DaoConfig myAskAnswerDaoConfig;
    private final DaoConfig myAskReplyDaoConfig;
    private final DaoConfig myCollectDaoConfig;
    private final DaoConfig myMessageDaoConfig;
    private final DaoConfig myPublishedDaoConfig;
    private final DaoConfig myPublishedCommentDaoConfig;
    private final DaoConfig myPublishedPraiseDaoConfig;
    private final DaoConfig myTakeMedicineDaoConfig;
    private final DaoConfig recordAttackDaoConfig;
    private final DaoConfig recordDetectionDaoConfig;
    private final DaoConfig sportMeasureDaoConfig;
    private final DaoConfig useMedicineSetDaoConfig;
    private final DaoConfig useMedicineStateDaoConfig;

    /**
     * One DAO per table; every caller of this session gets these same instances.
     */
    private final AnswerDoctoryDao answerDoctoryDao;
    private final AskAnswerDao askAnswerDao;
    private final AskReplyDao askReplyDao;
    private final CircleCommentDao circleCommentDao;
    private final CircleFoundDao circleFoundDao;
    private final CirclePraiseDao circlePraiseDao;
    private final ConsultaionSetDao consultaionSetDao;
    private final DoctorDao doctorDao;
    private final MainArticleDao mainArticleDao;
    private final MyAnswerDoctoryDao myAnswerDoctoryDao;
    private final MyAskAnswerDao myAskAnswerDao;
    private final MyAskReplyDao myAskReplyDao;
    private final MyCollectDao myCollectDao;
    private final MyMessageDao myMessageDao;
    private final MyPublishedDao myPublishedDao;
    private final MyPublishedCommentDao myPublishedCommentDao;
    private final MyPublishedPraiseDao myPublishedPraiseDao;
    private final MyTakeMedicineDao myTakeMedicineDao;
    private final RecordAttackDao recordAttackDao;
    private final RecordDetectionDao recordDetectionDao;
    private final SportMeasureDao sportMeasureDao;
    private final UseMedicineSetDao useMedicineSetDao;
    private final UseMedicineStateDao useMedicineStateDao;

    /**
     * daoConfigMap is expected to be the map built by DaoMaster's constructor; a DAO class missing
     * from it makes the matching get return null, and the clone call on it then throws.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clones the config before changing it, so initIdentityScope below affects only this
        // session and other sessions built from the same master are left alone.
        answerDoctoryDaoConfig = daoConfigMap.get(AnswerDoctoryDao.class).clone();
        // Must run before the DAO is constructed, because the DAO takes its identity scope from
        // this config when it is created.
        answerDoctoryDaoConfig.initIdentityScope(type);

        askAnswerDaoConfig = daoConfigMap.get(AskAnswerDao.class).clone();
        askAnswerDaoConfig.initIdentityScope(type);

        askReplyDaoConfig = daoConfigMap.get(AskReplyDao.class).clone();
        askReplyDaoConfig.initIdentityScope(type);

        circleCommentDaoConfig = daoConfigMap.get(CircleCommentDao.class).clone();
        circleCommentDaoConfig.initIdentityScope(type);

        circleFoundDaoConfig = daoConfigMap.get(CircleFoundDao.class).clone();
        circleFoundDaoConfig.initIdentityScope(type);

        circlePraiseDaoConfig = daoConfigMap.get(CirclePraiseDao.class).clone();
        circlePraiseDaoConfig.initIdentityScope(type);

        consultaionSetDaoConfig = daoConfigMap.get(ConsultaionSetDao.class).clone();
        consultaionSetDaoConfig.initIdentityScope(type);

        doctorDaoConfig = daoConfigMap.get(DoctorDao.class).clone();
        doctorDaoConfig.initIdentityScope(type);

        mainArticleDaoConfig = daoConfigMap.get(MainArticleDao.class).clone();
        mainArticleDaoConfig.initIdentityScope(type);

        myAnswerDoctoryDaoConfig = daoConfigMap.get(MyAnswerDoctoryDao.class).clone();
        myAnswerDoctoryDaoConfig.initIdentityScope(type);

        myAskAnswerDaoConfig = daoConfigMap.get(MyAskAnswerDao.class).clone();
        myAskAnswerDaoConfig.initIdentityScope(type);

        myAskReplyDaoConfig = daoConfigMap.get(MyAskReplyDao.class).clone();
        myAskReplyDaoConfig.initIdentityScope(type);

        myCollectDaoConfig = daoConfigMap.get(MyCollectDao.class).clone();
        myCollectDaoConfig.initIdentityScope(type);

        myMessageDaoConfig = daoConfigMap.get(MyMessageDao.class).clone();
        myMessageDaoConfig.initIdentityScope(type);

        myPublishedDaoConfig = daoConfigMap.get(MyPublishedDao.class).clone();
        myPublishedDaoConfig.initIdentityScope(type);

        myPublishedCommentDaoConfig = daoConfigMap.get(MyPublishedCommentDao.class).clone();
        myPublishedCommentDaoConfig.initIdentityScope(type);

        myPublishedPraiseDaoConfig = daoConfigMap.get(MyPublishedPraiseDao.class).clone();
        myPublishedPraiseDaoConfig.initIdentityScope(type);

        myTakeMedicineDaoConfig = daoConfigMap.get(MyTakeMedicineDao.class).clone();
        myTakeMedicineDaoConfig.initIdentityScope(type);

        recordAttackDaoConfig = daoConfigMap.get(RecordAttackDao.class).clone();
        recordAttackDaoConfig.initIdentityScope(type);

        recordDetectionDaoConfig = daoConfigMap.get(RecordDetectionDao.class).clone();
        recordDetectionDaoConfig.initIdentityScope(type);

        sportMeasureDaoConfig = daoConfigMap.get(SportMeasureDao.class).clone();
        sportMeasureDaoConfig.initIdentityScope(type);

        useMedicineSetDaoConfig = daoConfigMap.get(UseMedicineSetDao.class).clone();
        useMedicineSetDaoConfig.initIdentityScope(type);

        useMedicineStateDaoConfig = daoConfigMap.get(UseMedicineStateDao.class).clone();
        useMedicineStateDaoConfig.initIdentityScope(type);

        // Each DAO is given this session as well as its config, so DAOs that resolve relations can
        // reach the others through it.
        answerDoctoryDao = new AnswerDoctoryDao(answerDoctoryDaoConfig, this);
        askAnswerDao = new AskAnswerDao(askAnswerDaoConfig, this);
        askReplyDao = new AskReplyDao(askReplyDaoConfig, this);
        circleCommentDao = new CircleCommentDao(circleCommentDaoConfig, this);
        circleFoundDao = new CircleFoundDao(circleFoundDaoConfig, this);
        circlePraiseDao = new CirclePraiseDao(circlePraiseDaoConfig, this);
        consultaionSetDao = new ConsultaionSetDao(consultaionSetDaoConfig, this);
        doctorDao = new DoctorDao(doctorDaoConfig, this);
        mainArticleDao = new MainArticleDao(mainArticleDaoConfig, this);
        myAnswerDoctoryDao = new MyAnswerDoctoryDao(myAnswerDoctoryDaoConfig, this);
        myAskAnswerDao = new MyAskAnswerDao(myAskAnswerDaoConfig, this);
        myAskReplyDao = new MyAskReplyDao(myAskReplyDaoConfig, this);
        myCollectDao = new MyCollectDao(myCollectDaoConfig, this);
        myMessageDao = new MyMessageDao(myMessageDaoConfig, this);
        myPublishedDao = new MyPublishedDao(myPublishedDaoConfig, this);
        myPublishedCommentDao = new MyPublishedCommentDao(myPublishedCommentDaoConfig, this);
        myPublishedPraiseDao = new MyPublishedPraiseDao(myPublishedPraiseDaoConfig, this);
        myTakeMedicineDao = new MyTakeMedicineDao(myTakeMedicineDaoConfig, this);
        recordAttackDao = new RecordAttackDao(recordAttackDaoConfig, this);
        recordDetectionDao = new RecordDetectionDao(recordDetectionDaoConfig, this);
        sportMeasureDao = new SportMeasureDao(sportMeasureDaoConfig, this);
        useMedicineSetDao = new UseMedicineSetDao(useMedicineSetDaoConfig, this);
        useMedicineStateDao = new UseMedicineStateDao(useMedicineStateDaoConfig, this);

        // Maps the entity class to its DAO; without a registration, generic calls on this session
        // for that class would have no DAO to route to.
        registerDao(AnswerDoctory.class, answerDoctoryDao);
        registerDao(AskAnswer.class, askAnswerDao);
        registerDao(AskReply.class, askReplyDao);
        registerDao(CircleComment.class, circleCommentDao);
        registerDao(CircleFound.class, circleFoundDao);
        registerDao(CirclePraise.class, circlePraiseDao);
        registerDao(ConsultaionSet.class, consultaionSetDao);
        registerDao(Doctor.class, doctorDao);
        registerDao(MainArticle.class, mainArticleDao);
        registerDao(MyAnswerDoctory.class, myAnswerDoctoryDao);
        registerDao(MyAskAnswer.class, myAskAnswerDao);
        registerDao(MyAskReply.class, myAskReplyDao);
        registerDao(MyCollect.class, myCollectDao);
        registerDao(MyMessage.class, myMessageDao);
        registerDao(MyPublished.class, myPublishedDao);
        registerDao(MyPublishedComment.class, myPublishedCommentDao);
        registerDao(MyPublishedPraise.class, myPublishedPraiseDao);
        registerDao(MyTakeMedicine.class, myTakeMedicineDao);
        registerDao(RecordAttack.class, recordAttackDao);
        registerDao(RecordDetection.class, recordDetectionDao);
        registerDao(SportMeasure.class, sportMeasureDao);
        registerDao(UseMedicineSet.class, useMedicineSetDao);
        registerDao(UseMedicineState.class, useMedicineStateDao);
    }

    /**
     * Returns the single DAO built in the constructor, so its entity cache is shared with every
     * other user of this session.
     */
    public AnswerDoctoryDao getAnswerDoctoryDao() {
        return answerDoctoryDao;
    }

    public AskAnswerDao getAskAnswerDao() {
        return askAnswerDao;
    }

    public AskReplyDao getAskReplyDao() {
        return askReplyDao;
    }

    public CircleCommentDao getCircleCommentDao() {
        return circleCommentDao;
    }

    public CircleFoundDao getCircleFoundDao() {
        return circleFoundDao;
    }

    /**
     * The DAO returned here keeps its lazily built praise-list query, so that query is built once
     * per session and reused by later calls.
     */
    public CirclePraiseDao getCirclePraiseDao() {
        return circlePraiseDao;
    }

    /**
     * Entities saved through this DAO with a null id receive their generated key once the insert
     * completes.
     */
    public ConsultaionSetDao getConsultaionSetDao() {
        return consultaionSetDao;
    }

    public DoctorDao getDoctorDao() {
        return doctorDao;
    }

    public MainArticleDao getMainArticleDao() {
        return mainArticleDao;
    }

    public MyAnswerDoctoryDao getMyAnswerDoctoryDao() {
        return myAnswerDoctoryDao;
    }

    public MyAskAnswerDao getMyAskAnswerDao() {
        return myAskAnswerDao;
    }

    public MyAskReplyDao getMyAskReplyDao() {
        return myAskReplyDao;
    }

    public MyCollectDao getMyCollectDao() {
        return myCollectDao;
    }

    public MyMessageDao getMyMessageDao() {
        return myMessageDao;
    }

    public MyPublishedDao getMyPublishedDao() {
        return myPublishedDao;
    }

    public MyPublishedCommentDao getMyPublishedCommentDao() {
        return myPublishedCommentDao;
    }

    public MyPublishedPraiseDao getMyPublishedPraiseDao() {
        return myPublishedPraiseDao;
    }

    public MyTakeMedicineDao getMyTakeMedicineDao() {
        return myTakeMedicineDao;
    }

    public RecordAttackDao getRecordAttackDao() {
        return recordAttackDao;
    }

    public RecordDetectionDao getRecordDetectionDao() {
        return recordDetectionDao;
    }

    public SportMeasureDao getSportMeasureDao() {
        return sportMeasureDao;
    }

    public UseMedicineSetDao getUseMedicineSetDao() {
        return useMedicineSetDao;
    }

    /**
     * Like every getter in this class, this one returns the same instance on every call and never
     * null, since all DAOs are created in the constructor.
     */
    public UseMedicineStateDao getUseMedicineStateDao() {
        return useMedicineStateDao;
    }
}
