/*
 * Robolectric tests of the DAO services obtained from the DBHelper singleton. Each test writes
 * entity rows through one service and reads them back through that service's queries. They check
 * the sort order of each query, filtering by user, post or question id, offset paging, replacement
 * of a row with the same key, and deletes. The static helpers at the end build entities with only
 * the fields the tests use.
 */
package com.evrovik.doctor.dao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.dao.AskReply;
import com.evrovik.doctor.dao.CircleComment;
import com.evrovik.doctor.dao.CircleFound;
import com.evrovik.doctor.dao.CirclePraise;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.dao.MyCollect;
import com.evrovik.doctor.dao.MyMessage;
import com.evrovik.doctor.dao.MyPublished;
import com.evrovik.doctor.dao.MyPublishedPraise;
import com.evrovik.doctor.dao.RecordDetection;
import com.evrovik.doctor.dao.SportMeasure;
import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.dao.UseMedicineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The DAO services on the app's own database, as EvroVikApplication sets it up.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoServicesTest {

    /**
     * Looks up the service registered for the class in DBHelper and casts it; a mismatched
     * registration would throw ClassCastException here.
     */
    private <T extends DAOService> T service(Class<T> type) {
        return type.cast(DBHelper.getInstance().getDAOService(type));
    }

    @Test
    public void circleFoundsPageNewestFirstAndResolveTheirCommentsAndPraises() {
        CircleFoundService service = service(CircleFoundService.class);
        service.insertOrReplace(Arrays.asList(found(1, "2016-05-01 08:00"), found(2, "2016-05-03 08:00"),
                found(3, "2016-05-02 08:00")));
        service.insertOrReplaceComment(Arrays.asList(comment(10, 2, "2016-05-03 09:00"),
                comment(11, 2, "2016-05-03 10:00"), comment(12, 1, "2016-05-01 09:00")));
        CirclePraise praise = new CirclePraise();
        praise.setId(20);
        praise.setPublishId(2);
        praise.setUserName("李医生");
        service.insertOrReplacepraise(Arrays.asList(praise));

        // Posts sort newest first as 2 (05-03), 3 (05-02), 1 (05-01); getCircleFounds(1, 2) skips
        // one and takes two, giving 3 and 1, so the first argument works as an offset and the
        // second as a count.
        List<CircleFound> page = service.getCircleFounds(1, 2);
        assertEquals(3L, page.get(0).getId());
        assertEquals(1L, page.get(1).getId());
        // Comments queried directly come newest first: 11 at 10:00 before 10 at 09:00. Comment 12
        // belongs to post 1 and is not counted.
        assertEquals(11L, service.getCircleComments(2, 0, 10).get(0).getId());
        assertEquals("李医生", service.getCirclePraises(2).get(0).getUserName());

        // A post read back from the database loads its comments (oldest first) and praises.
        CircleFound post = service.getCircleFounds(0, 1).get(0);
        // Post 2 is the first row at offset 0. Its own comment list runs the other way, oldest
        // first, so 10 comes before 11.
        assertEquals(10L, post.getCircleCommentList().get(0).getId());
        assertEquals(2, post.getCircleCommentList().size());
        assertEquals(1, post.getCirclePraiseList().size());

        // After the delete, getCircleFound returns null instead of an empty entity.
        service.deleteCircleFound(2);
        assertNull(service.getCircleFound(2));
    }

    @Test
    public void myPublishedPraisesAreFilteredByPost() {
        MyPublishedService service = service(MyPublishedService.class);
        MyPublished published = new MyPublished();
        published.setId(5);
        service.insertOrReplace(Arrays.asList(published));
        service.insertOrReplacepraise(Arrays.asList(praise(1, 5, "2016-01-01"), praise(2, 5, "2016-01-02"),
                praise(3, 6, "2016-01-03")));

        // Praise 3 belongs to post 6 and is filtered out; of the two left, 2 (01-02) comes before
        // 1 (01-01), so the list is newest first.
        List<MyPublishedPraise> praises = service.getCirclePraises(5);
        assertEquals(2, praises.size());
        assertEquals(2L, praises.get(0).getId());
        // The published entity read back resolves the same two praises for post 5.
        assertEquals(2, service.getCircleFound(5).getMyPublishedPraiseList().size());
    }

    @Test
    public void askAnswersReplaceByKeyAndRepliesComeOldestFirst() {
        CircleAskAnswerService service = service(CircleAskAnswerService.class);
        AskAnswer first = new AskAnswer();
        first.setId(1);
        first.setContent("咳嗽");
        first.setDateTime("2016-03-01");
        service.insertOrReplace(Arrays.asList(first));
        AskAnswer again = new AskAnswer();
        again.setId(1);
        again.setContent("夜间咳嗽");
        again.setDateTime("2016-03-01");
        // A second insert with id 1 replaces the first instead of adding a row, as the count of 1
        // and the new content below show.
        service.insertOrReplace(Arrays.asList(again));

        assertEquals(1, service.getAskAnswers(0, 10).size());
        assertEquals("夜间咳嗽", service.getAskAnswer(1).getContent());

        service.insertOrReplaceAskReplys(Arrays.asList(reply(1, 1, "2016-03-02"), reply(2, 1, "2016-03-01"),
                reply(3, 9, "2016-03-01")));
        // Reply 3 belongs to question 9 and is left out; reply 2 (03-01) comes before reply 1
        // (03-02), so replies are oldest first.
        List<AskReply> replies = service.getAskReplys(1);
        assertEquals(2, replies.size());
        assertEquals(2L, replies.get(0).getId());
    }

    @Test
    public void articleIsFoundByCmsidAndDeleteAllEmptiesTheCache() {
        MainArticleService service = service(MainArticleService.class);
        // Article 100 has read count 3 and article 101 has null; both use the seven-argument
        // constructor whose first value is the key getArticle looks up.
        service.insertOrReplace(Arrays.asList(new MainArticle(100, "哮喘", "2016-02-01", null, null, null, 3),
                new MainArticle(101, "肺功能", "2016-02-02", null, null, null, null)));

        // Article 101, the later-dated of the two, comes first.
        assertEquals("肺功能", service.getArticles(0, 10).get(0).getTitle());
        assertEquals(Integer.valueOf(3), service.getArticle(100).getReadCount());
        service.deleteAll();
        assertNull(service.getArticle(100));
    }

    @Test
    public void collectsAreReadPerUserAndDeletedByFavoriteId() {
        MyCollectService service = service(MyCollectService.class);
        // The collect helper stores the favorite id with setCmsid, so deleteCollect(2) removes the
        // row made by collect(2, "u1").
        service.insertOrReplace(Arrays.asList(collect(1, "u1"), collect(2, "u1"), collect(3, "u2")));

        assertEquals(2, service.getMyCollects("u1", 0, 10).size());
        service.deleteCollect(2);
        assertNull(service.getCollect(2));
        assertEquals(1, service.getMyCollects("u1", 0, 10).size());
    }

    @Test
    public void maxMessageIsTheUsersHighestIdAndDeleteAllKeepsOtherUsers() {
        MyMessageService service = service(MyMessageService.class);
        service.insertOrReplace(Arrays.asList(message(3, "u1"), message(9, "u2"), message(5, "u1")));

        // The highest id for u1 is 5; u2's 9 is larger but belongs to another user.
        assertEquals(5L, service.getMaxMessage("u1").getId());
        service.deleteAll("u1");
        // deleteAll("u1") leaves nothing for u1, while u2's message 9 is still there.
        assertNull(service.getMaxMessage("u1"));
        assertEquals(9L, service.getMaxMessage("u2").getId());
    }

    @Test
    public void medicineSetsCoverTheDateAndStatesUpdateInPlace() {
        ConsuMedicineService service = service(ConsuMedicineService.class);
        UseMedicineSet set = new UseMedicineSet();
        set.setUserId("u1");
        set.setStartRemindTime("2016-04-01");
        set.setEndRemindTime("2016-04-10");
        // The state below is keyed by set.getId() read after this call, so the insert has to fill
        // the generated key into the object.
        service.insertOrReplace(set);

        // The end date counts as covered, so 04-10 matches and the next day, 04-11, does not.
        assertEquals(1, service.getUseMedicineSetsBy("2016-04-10").size());
        assertEquals(0, service.getUseMedicineSetsBy("2016-04-11").size());
        assertEquals(1, service.getUseMedicineSets("u1").size());

        UseMedicineState state = new UseMedicineState();
        state.setUseMedicineSetId(set.getId());
        state.setCurrentDate("2016-04-02");
        state.setUsetime("08:00");
        service.insertOrReplace(state);
        state.setState(1);
        // The same object, now with state 1, is written back; reading it by set and date must show
        // the new state.
        service.updateUseMedicineStates(Arrays.asList(state));

        UseMedicineState stored = service.getUseMedicineStates(set.getId(), "2016-04-02").get(0);
        assertEquals(1, stored.getState());
        // Only the 08:00 state exists, so asking for 09:00 yields null.
        assertNull(service.getUseMedicineState(set.getId(), "09:00"));
    }

    @Test
    public void detectionsMatchTheDatePattern() {
        RecordService service = service(RecordService.class);
        service.insertOrReplaceDetections(Arrays.asList(detection("2016-06-01 08:00"), detection("2016-06-02 08:00")));

        // The argument is a LIKE pattern with % as wildcard, so "2016-06-01%" matches only the
        // first detection.
        assertEquals(1, service.getRecordDetectionsBy("2016-06-01%").size());
        assertEquals(2, service.getRecordDetections().size());
    }

    @Test
    public void sportMeasuresSpanTheDayAndTheNext() {
        SportMeasureService service = service(SportMeasureService.class);
        // inertOrReplace is the method as the service names it; it takes one measure at a time.
        service.inertOrReplace(measure("2016-01-31", "2016-01-31 09:00:00", 100));
        service.inertOrReplace(measure("2016-02-01", "2016-02-01 01:00:00", 50));
        service.inertOrReplace(measure("2016-02-02", "2016-02-02 01:00:00", 70));

        // For 01-31 the query returns the measures of 01-31 and 02-01; the one dated 02-02 is
        // outside.
        assertEquals(2, service.getSportMeasures("2016-01-31").size());
        // Across those two rows, the latest time is 02-01 01:00:00 and the earliest is 01-31
        // 09:00:00, so max and min span both days.
        assertEquals("2016-02-01 01:00:00", service.getMaxTime("2016-01-31").getDatetime());
        assertEquals("2016-01-31 09:00:00", service.getMinTime("2016-01-31").getDatetime());
    }

    private static CircleFound found(long id, String dateTime) {
        CircleFound found = new CircleFound();
        found.setId(id);
        found.setDateTime(dateTime);
        return found;
    }

    private static CircleComment comment(long id, long publishId, String dateTime) {
        CircleComment comment = new CircleComment();
        comment.setId(id);
        comment.setPublishId(publishId);
        comment.setDateTime(dateTime);
        return comment;
    }

    private static MyPublishedPraise praise(long id, long publishId, String dateTime) {
        MyPublishedPraise praise = new MyPublishedPraise();
        praise.setId(id);
        praise.setPublishId(publishId);
        praise.setDateTime(dateTime);
        return praise;
    }

    private static AskReply reply(long id, long askAnswerId, String dateTime) {
        AskReply reply = new AskReply();
        reply.setId(id);
        // Links the reply to its question; getAskReplys filters on this value.
        reply.setAskAswerIdForReply(askAnswerId);
        reply.setDateTime(dateTime);
        return reply;
    }

    private static MyCollect collect(long favoriteId, String userId) {
        MyCollect collect = new MyCollect();
        collect.setCmsid(favoriteId);
        collect.setUserId(userId);
        return collect;
    }

    private static MyMessage message(long id, String userId) {
        MyMessage message = new MyMessage();
        message.setId(id);
        message.setUserId(userId);
        return message;
    }

    private static RecordDetection detection(String datetime) {
        RecordDetection detection = new RecordDetection();
        detection.setDatetime(datetime);
        return detection;
    }

    private static SportMeasure measure(String stepdate, String datetime, int steps) {
        SportMeasure measure = new SportMeasure();
        measure.setStepdate(stepdate);
        measure.setDatetime(datetime);
        measure.setSteps(steps);
        return measure;
    }
}
