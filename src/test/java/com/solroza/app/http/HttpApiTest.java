/*
 * Exercises each HTTP API class against StandInServer's seeded data. Every test sends requests
 * through ServerTest.call or count, then checks either the reply or the rows the server holds
 * afterwards. field reads one column of a stored record, and search counts teacher results under
 * one filter. Expected counts depend on the records the server loads at start, so a change to that
 * data changes these numbers.
 */
package com.solroza.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.solroza.app.ServerTest;
import com.solroza.app.application.AppContext;
import com.solroza.app.entity.home.SearchRequest;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.entity.json.verify.SmsCode;
import com.solroza.app.entity.json.verify.Version;
import com.solroza.app.entity.request.OrderRequest;
import com.solroza.app.http.ex.CourseHttpApi;
import com.solroza.app.http.ex.FindHttpApi;
import com.solroza.app.http.ex.HomeHttpApi;
import com.solroza.app.http.ex.UserHttpApi;
import com.solroza.app.http.ex.VerifyHttpApi;
import com.solroza.app.http.response.ResponeStatus;
import com.solroza.stub.StandInServer;

import org.junit.Test;

import java.util.function.Consumer;

@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpApiTest extends ServerTest {
    private final AppContext ctx = AppContext.getInstance();

    // get(0) throws when no record has that id, which fails the test instead of returning null.
    private static String field(String table, String id, String field) {
        return StandInServer.records(table, "id", id).get(0).get(field).getAsString();
    }

    private static int search(Consumer<SearchRequest> filter) throws InterruptedException {
        SearchRequest request = new SearchRequest();
        filter.accept(request);
        // The search asks for page 0 with the filled-in request, and the result is the number of
        // courses in the reply.
        return count(r -> new HomeHttpApi(AppContext.getInstance()).seachTeacher(0, request, r));
    }

    @Test
    public void refusalUnreachableServerAndUnreadableReplyReachResponeFail() throws Exception {
        // A wrong password is an answer from the server, not a transport fault, so it arrives as
        // FAIL together with the server's own tip.
        Reply refused = call(r -> new VerifyHttpApi(ctx).login("13800000001", "bad", r));
        assertEquals(ResponeStatus.FAIL, refused.status);
        assertEquals("手机号或密码错误", refused.tip);

        HttpApi api = new HttpApi(ctx);
        // Retries are set to zero so that the refused connection to port 1 is reported after one
        // attempt.
        api.mClient.setMaxRetriesAndTimeout(0, 0);
        Reply unreachable = call(r -> api.onGetData("http://127.0.0.1:1/powerplant/x", new TypeToken<CommonResponse<String>>() {}.getType(), r));
        assertEquals(ResponeStatus.NET_ERROR, unreachable.status);
        // The download endpoint answers with something other than a CommonResponse, so parsing
        // fails and the listener gets DATA_ERROR rather than NET_ERROR.
        Reply unreadable = call(r -> api.onGetData(StandInServer.url() + "powerplant/download?code=2", new TypeToken<CommonResponse<String>>() {}.getType(), r));
        assertEquals(ResponeStatus.DATA_ERROR, unreadable.status);
    }

    @Test
    public void verifyCallsRegisterRecoverAndCheckTheVersion() throws Exception {
        VerifyHttpApi api = new VerifyHttpApi(ctx);
        // Type 1 starts a registration and yields a session id. The code itself is read from the
        // server, because register needs both the same session and the code sent to that number.
        String session = ((SmsCode) call(r -> api.getCode("13700000007", 1, r)).data.getBody()).getSessionid();
        // A wrong code with a valid session is refused with a tip, and the next line can still
        // register the number.
        assertEquals("验证码错误", call(r -> api.register(session, "x", "13700000007", "pw1", r)).tip);
        String id = (String) call(r -> api.register(session, StandInServer.codeSentTo("13700000007"), "13700000007", "pw1", r)).data.getBody();
        assertEquals(id, call(r -> api.login("13700000007", "pw1", r)).data.getBody());

        // Type 2 starts a recovery with a fresh session, and losePass with its code makes pw2 log
        // in as the same id.
        String again = ((SmsCode) call(r -> api.getCode("13700000007", 2, r)).data.getBody()).getSessionid();
        assertNull(call(r -> api.losePass(again, StandInServer.codeSentTo("13700000007"), "13700000007", "pw2", r)).tip);
        assertEquals(id, call(r -> api.login("13700000007", "pw2", r)).data.getBody());

        Version v = (Version) call(r -> api.loadVersion(r)).data.getBody();
        assertEquals(StandInServer.url() + "powerplant/download?code=2", v.getUrl());
        assertEquals("修复了已知问题", v.getExp());
    }

    @Test
    public void userCallsSaveTheProfileAndSelectTheStudentsRecords() throws Exception {
        UserHttpApi api = new UserHttpApi(ctx);
        assertNotNull(call(r -> api.getUserInfo("13800000001", r)).data.getBody());
        // Values containing an ampersand are read back from the stored record below, so a value
        // cut off at the ampersand fails the field checks.
        call(r -> api.saveUserNameInfo("小张 & 同学", "张三", "1", r));
        call(r -> api.saveUserInfo("一中", "初二", "爱好数学", r));
        call(r -> api.saveUserHead("head.png", r));
        call(r -> api.saveAddr("江苏", "南京", "玄武区", "北京东路1号 & 2号", r));
        assertEquals("小张 & 同学", field("students", "1", "nickname"));
        assertEquals("一中", field("students", "1", "schoolname"));
        assertEquals("head.png", field("students", "1", "picture"));
        assertEquals("玄武区", field("students", "1", "county"));
        assertEquals("北京东路1号 & 2号", field("students", "1", "address"));

        // The count of 2 right after one save means student 1 already had one score in the seed
        // data.
        call(r -> api.saveScore(2, "2026-12-01", "88", "3", r));
        assertEquals(2, count(r -> api.getMyScroe(r)));
        // The int argument selects a kind of order. Student 1 starts with one order of kind 1 and
        // none of kind 2, which the home test then changes.
        assertEquals(1, count(r -> api.getMyOrder(1, r)));
        assertEquals(0, count(r -> api.getMyOrder(2, r)));
        assertEquals(1, count(r -> api.getPersonCredit(1, r)));
        assertEquals(0, count(r -> api.getMyCredit(2, r)));
        assertEquals(3, count(r -> api.getMyQuest(r)));
        assertEquals(1, count(r -> api.getMyJifen(r)));
        assertNotNull(call(r -> api.getMyWallet(r)).data.getBody());
    }

    @Test
    public void teacherSearchReturnsOnlyTheCoursesMatchingEachFilter() throws Exception {
        // An empty request matches both seeded courses. Each filter below must keep exactly one of
        // them.
        assertEquals(2, search(q -> { }));
        assertEquals(1, search(q -> q.setSubjectId(1)));
        assertEquals(1, search(q -> q.setGrade("初三")));
        assertEquals(1, search(q -> q.setSex(2)));
        assertEquals(1, search(q -> q.setTeachType(1)));
        assertEquals(1, search(q -> q.setIsFree(2)));
        assertEquals(1, search(q -> q.setClassType(1)));
        assertEquals(1, search(q -> q.setAddType(2)));
        assertEquals(1, search(q -> q.setStartTime("12:00")));
        assertEquals(1, search(q -> q.setEndTime("12:00")));
        // A price range of 120 to 200 keeps one course, so the other course's price lies outside
        // that range.
        assertEquals(1, search(q -> { q.setBeginprice(120); q.setEndprice(200); }));
        assertEquals(1, search(q -> q.setTeachername("王")));
        // Unlike the filters above, this pair of settings leaves both courses in the result.
        assertEquals(2, search(q -> { q.setZJ(true); q.setOrderType(2); }));
    }

    @Test
    public void homeCallsCollectOrderAndSelect() throws Exception {
        HomeHttpApi home = new HomeHttpApi(ctx);
        UserHttpApi user = new UserHttpApi(ctx);
        assertEquals(2, count(r -> home.getSubject(r)));
        assertNotNull(call(r -> home.getCourse("c1", r)).data.getBody());
        // An unknown course id comes back as a failure tip rather than an empty body.
        assertEquals("记录不存在", call(r -> home.getCourse("none", r)).tip);
        assertEquals(1, count(r -> home.selectPrise("c1", 0, r)));
        // With 0 the one seeded praise of c1 is returned, and with 4 none are.
        assertEquals(0, count(r -> home.selectPrise("c1", 4, r)));
        assertEquals(2, count(r -> home.selectAllTeacher(r)));
        assertEquals(1, count(r -> home.getTeachCourse("t1", "1", "", r)));

        call(r -> home.saveCollection("c2", r));
        assertEquals(1, count(r -> user.getMyCollection(r)));
        call(r -> home.delCollection("c2", r));
        assertEquals(0, count(r -> user.getMyCollection(r)));

        OrderRequest order = new OrderRequest();
        order.setId("c2");
        order.setMonday("14:00-16:00");
        call(r -> home.saveOrder(order, r));
        assertEquals(2, count(r -> user.getMyOrder(1, r)));
        // The server assigns the new order's id, so the test finds it by course id before checking
        // its monday slot and updating it.
        String id = StandInServer.records("orders", "courseid", "c2").get(0).get("id").getAsString();
        assertEquals("14:00-16:00", field("orders", id, "monday"));
        call(r -> home.updateOrder(id, r));
        // After updateOrder, the kind-2 list that was empty now holds this order.
        assertEquals(1, count(r -> user.getMyOrder(2, r)));
    }

    @Test
    public void courseCallsPraiseTakeLeaveAndSelect() throws Exception {
        CourseHttpApi api = new CourseHttpApi(ctx);
        assertEquals(1, count(r -> api.getCurrClass(0, r)));
        assertEquals(1, count(r -> api.getOrderList(1, 1, r)));
        assertEquals(0, count(r -> api.getOrderList(2, 1, r)));
        assertEquals(1, count(r -> api.getCourseDetail("o1", r)));
        call(r -> api.savePraise("o1", "c1", 4, "耐心 & 细致", r));
        assertEquals(2, count(r -> api.getCoursePraise("o1", r)));
        // Index 1 is the praise just saved, stored after the one seeded for o1.
        assertEquals("耐心 & 细致", StandInServer.records("praises", "orderid", "o1").get(1).get("content").getAsString());
        call(r -> api.qingjia("k1", 1, "生病 & 发烧", r));
        assertEquals("生病 & 发烧", field("classes", "k1", "content"));
    }

    @Test
    public void findCallsSignOncePerDayAndAskAQuestion() throws Exception {
        FindHttpApi api = new FindHttpApi(ctx);
        // checkSign answers "0" before signing and "1" after, and a second sign on the same day is
        // refused with a tip.
        assertEquals("0", call(r -> api.checkSign(r)).data.getBody());
        assertNull(call(r -> api.sign(r)).tip);
        assertEquals("1", call(r -> api.checkSign(r)).data.getBody());
        assertEquals("今天已经签到过了", call(r -> api.sign(r)).tip);

        call(r -> api.saveQuestion(2, "a+b=c 怎么读？", "", 5, "初二", r));
        // The question saved with subject 2 is found under that subject's name, after the one
        // question seeded there.
        assertEquals("a+b=c 怎么读？", StandInServer.records("questions", "subjectname", "英语").get(1).get("content").getAsString());
    }
}
