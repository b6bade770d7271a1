/*
 * Maps short string keys to server path strings, filling the map once on the first lookup and
 * reading it through a single shared instance. When the map is empty, getUri fills the static map
 * under its lock and then returns the path for the key, or null when the key is absent. Every
 * value is a path beginning with '/' that carries no scheme or host.
 */
package com.evrovik.doctor.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 请求地址URI
 */
public class RequestUris {
	/**
	 * The map is filled lazily on the first getUri call. getUri is synchronized, so the map is
	 * filled completely before any lookup reads it.
	 */
	private static Map<String, String> uris = new ConcurrentHashMap<String, String>();
	/**
	 * Created when the class loads, so getInstance never builds anything and only returns this
	 * object.
	 */
	private static final RequestUris requestUris = new RequestUris();

	/**
	 * Private, so requestUris is the only instance, and the instance lock on getUri is in effect
	 * one lock for every caller.
	 */
	private RequestUris() {

	}

	public synchronized static RequestUris getInstance() {
		return requestUris;
	}

	/**
	 * For example, the first getUri("login_url") finds the map empty, fills it and returns
	 * "/clientapi/doctor/login.page"; every later call goes straight to the lookup.
	 */
	public synchronized String getUri(String id) {
		// The check is on size rather than on a flag, so the fill happens once as long as
		// initRequestUris adds at least one entry.
		if (uris.size() <= 0) {
			initRequestUris();
		}
		// An unknown key returns null, and a null id makes ConcurrentHashMap.get throw
		// NullPointerException.
		return uris.get(id);
	}

	/**
	 * Runs only from getUri while holding its lock; each put replaces any earlier value under the
	 * same key, so a repeated key keeps the last path written.
	 */
	private void initRequestUris() {

		// Keys are compared exactly, so callers must pass them as spelled here.
		RequestUris.uris.put("login_url", "/clientapi/doctor/login.page");
		
		
		RequestUris.uris.put("regist_get_maskcode_url", "/clientapi/doctor/register/verifycode.page");

        // This key is spelt 'verfiy', as is find_pwd_get_maskcode_verfiy_url; a caller using the
        // spelling 'verify' gets null back.
        RequestUris.uris.put("regist_get_maskcode_verfiy_url", "/clientapi/doctor/register/vilaverifyCode.page");

        RequestUris.uris.put("regist_url", "/clientapi/doctor/register/save.page");

        RequestUris.uris.put("find_pwd_get_maskcode_verfiy_url", "/clientapi/doctor/restpass/verifycode.page");

        RequestUris.uris.put("find_pwd_reset_url", "/clientapi/doctor/register/newpass.page");

        // This key and main_record_carouse_url end in the same file name but in different
        // directories; the key alone decides which one a caller reaches.
        RequestUris.uris.put("main_carouse_url", "/clientapi/doctor/home/gundong.page");

        RequestUris.uris.put("main_article_list_url", "/clientapi/doctor/home/wenzhang.page");

        RequestUris.uris.put("main_article_read_url", "/clientapi/doctor/home/readAmount.page");

        RequestUris.uris.put("main_collect_article_url", "/clientapi/doctor/home/addmyfavorite.page");

        // Unlike its neighbours, this path has no /doctor/ segment; the same holds for
        // main_me_noreadcounts_url and main_me_mymsg_isread.
        RequestUris.uris.put("main_index_weather_url", "/clientapi/home/tianqi.page");

        RequestUris.uris.put("main_me_info_url", "/clientapi/doctor/mywork.page");

        RequestUris.uris.put("main_me_get_user_info", "/clientapi/doctor/account/userinfo.page");

        RequestUris.uris.put("main_me_set_user_info", "/clientapi/doctor/account/updateuser.page");

        RequestUris.uris.put("main_me_upload_photo_url", "/clientapi/doctor/account/upload.page");

        RequestUris.uris.put("main_me_get_doctor_position_url", "/clientapi/doctor/position.page");

        RequestUris.uris.put("main_me_get_doctor_department_url", "/clientapi/doctor/department.page");

        RequestUris.uris.put("main_me_mymsg_url", "/clientapi/doctor/home/mynotices.page");

        RequestUris.uris.put("main_me_mymsg_delete_url", "/clientapi/doctor/home/delnotice.page");

        RequestUris.uris.put("main_me_mycollect_url", "/clientapi/doctor/home/myfavorites.page");

        RequestUris.uris.put("main_me_mycollect_delete_url", "/clientapi/doctor/home/delfavorite.page");

        RequestUris.uris.put("main_me_mypublished_url", "/test/regist.htm");

        RequestUris.uris.put("main_me_myask_url", "/test/regist.htm");

        RequestUris.uris.put("main_me_mytakemedicine_url", "/test/regist.htm");

        RequestUris.uris.put("main_me_edit_pwd_url", "/clientapi/doctor/restpass/resetpass.page");

        // This is the only value here ending in .json; the rest end in .page or, for three
        // entries, .htm.
        RequestUris.uris.put("main_me_post_feedback_url", "/clientapi/yijian/save.json");
        
        // 圈子模块
        RequestUris.uris.put("main_circle_getfounds_url", "/clientapi/quanzi/doctor/info/list.page");
        
        // The main_circle_* keys, from the list entry above through the praise entries, all
        // resolve under /clientapi/quanzi/; only the list path adds a /doctor/ segment.
        RequestUris.uris.put("main_circle_upload_url", "/clientapi/quanzi/upload.page");
        
        RequestUris.uris.put("main_circle_publish_url", "/clientapi/quanzi/info/save.page");
        
        RequestUris.uris.put("main_circle_reply_url", "/clientapi/quanzi/reply/save.page");
        
        RequestUris.uris.put("main_circle_reply_delete_url", "/clientapi/quanzi/reply/del.page");

        RequestUris.uris.put("main_circle_found_delete_url", "/clientapi/quanzi/info/del.page");
        
        RequestUris.uris.put("main_circle_praise_url", "/clientapi/quanzi/info/zan/add.page");
        
        RequestUris.uris.put("main_circle_praise_delete_url", "/clientapi/quanzi/info/zan/del.page");
        
        
        //专家交流
        RequestUris.uris.put("main_circle_askanswer_url", "/clientapi/wendadoctor/info/list.page");
        
        // This key and the next point under /clientapi/doctor/, while the other ask-answer keys
        // around them resolve under /clientapi/wendadoctor/.
        RequestUris.uris.put("main_circle_askanswer_doctor_zhicheng_url", "/clientapi/doctor/zhicheng.page");
        
        RequestUris.uris.put("main_circle_askanswer_doctor_url", "/clientapi/doctor/list/byzhicheng.page");
        
        RequestUris.uris.put("main_circle_askanswer_save_url", "/clientapi/wendadoctor/info/save.page");

        RequestUris.uris.put("main_circle_askanswer_delete_url", "/clientapi/wendadoctor/info/del.page");
        
        RequestUris.uris.put("main_circle_askanswer_reply_url", "/clientapi/wendadoctor/reply/list.page");
        
        // The reply save path ends in doctorsave.page, unlike the save.page of the question save
        // key above it.
        RequestUris.uris.put("main_circle_askanswer_reply_save_url", "/clientapi/wendadoctor/reply/doctorsave.page");
        
        RequestUris.uris.put("main_circle_askanswer_reply_delete_url", "/clientapi/wendadoctor/reply/del.page");
        
        RequestUris.uris.put("main_circle_askanswer_upload_url", "/clientapi/wendadoctor/upload.page");
        
        // 档案
        RequestUris.uris.put("main_record_carouse_url", "/clientapi/record/gundong.page");

        // Record keys mix prefixes: some paths sit directly under /clientapi/ with no further
        // directory and others sit a level or two deeper, so no shared base can be assumed.
        RequestUris.uris.put("main_record_breatheout_url","/clientapi/jftq/geturl.page");
        
        RequestUris.uris.put("main_record_attack_getlist_url", "/clientapi/attack/info/list.page");
        
        RequestUris.uris.put("main_record_attack_post_url", "/clientapi/attack/info/save.page");
        
        RequestUris.uris.put("main_record_attack_delete_url", "/clientapi/attack/info/del.page");
        
        RequestUris.uris.put("main_record_detectionsubmit_url", "/clientapi/selfcheck/info/save.page");
        
        RequestUris.uris.put("main_record_detection_list_url", "/clientapi/selfcheck/info/list.page");
        
        // This path lacks the /doctor/ segment that health_record_list further down has; the two
        // keys reach paths that differ only by that segment.
        RequestUris.uris.put("main_record_health_report_url", "/clientapi/jiankang.page");
        
        RequestUris.uris.put("main_record_disease_submit_url", "/clientapi/jilu/save.page");
        
        RequestUris.uris.put("main_record_disease_query_url", "/clientapi/rili.page");
        
        // The submit key is passed to getUrl by SixMiniteSubmitRequest, and the get key below it
        // by SixMiniteRequest.
        RequestUris.uris.put("main_six_detection_submit_url", "/clientapi/liufenbuxing/save.page");
        
        RequestUris.uris.put("main_six_detection_get_url", "/clientapi/liufenbuxing/list.page");
        
        RequestUris.uris.put("main_dailysport_report_url", "/clientapi/riyunxing/list.page");
        
        RequestUris.uris.put("main_dailysport_get_url", "/clientapi/riyunxing/day.page");
        
        RequestUris.uris.put("main_dailysport_submit_url", "/clientapi/riyunxing/save.page");

        RequestUris.uris.put("main_me_noreadcounts_url", "/clientapi/home/noreadcounts.page");

        // version_name does not follow the *_url naming of its neighbours and must be passed
        // exactly as written.
        RequestUris.uris.put("version_name","/clientapi/versionupdate/version.page");

        RequestUris.uris.put("main_me_mymsg_isread","/clientapi/home/readMessage.page");

        //新版医生管理模块
        RequestUris.uris.put("main_new_patient_url","/clientapi/group/doctor/getAllPatient.page");

        // This key, its neighbours from main_new_patient_url through patient_delete_related, and
        // patient_send_message further down all resolve under /clientapi/group/doctor/.
        RequestUris.uris.put("main_me_commen_url","/clientapi/group/doctor/getCommonGroupinformation.page");

        RequestUris.uris.put("main_me_savecommen_url","/clientapi/group/doctor/saveCommonGroupinformationAndroid.page");

        // Both RelatedPatientRequest and RelatedPatientSearchRequest pass this key to getUrl, so
        // changing its path moves both lists.
        RequestUris.uris.put("main_related_patient_url", "/clientapi/group/doctor/getMyPatient.page");

        RequestUris.uris.put("patient_manager_create_group", "/clientapi/group/doctor/createGroup.page");

        RequestUris.uris.put("patient_group_list", "/clientapi/group/doctor/getGroups.page");

        RequestUris.uris.put("patient_relate_request_url", "/clientapi/group/doctor/addPatient.page");

        RequestUris.uris.put("main_me_common_upload_url", "/clientapi/group/doctor/upload.page");

        RequestUris.uris.put("main_me_delete_common_url", "/clientapi/group/doctor/delCommonGroupinformation.page");

        RequestUris.uris.put("patient_doctoradvice_list_url", "/clientapi/group/doctor/getGroupinformation.page");

        RequestUris.uris.put("patient_remarks_url", "/clientapi/group/doctor/editRemarks.page");

        // This key and patient_send_text_doctoradvice_url resolve to the same path, so requests
        // through either key reach one server page.
        RequestUris.uris.put("patient_post_doctoradvice_pic_url", "/clientapi/group/doctor/sendGroupinformation.page");
        
        // Passed to getUrl by SendDoctorAdviceRequest.
        RequestUris.uris.put("patient_send_common_doctoradvice_url", "/clientapi/group/doctor/sendCommonGroupinformation.page");

        RequestUris.uris.put("patient_send_text_doctoradvice_url", "/clientapi/group/doctor/sendGroupinformation.page");

        RequestUris.uris.put("patient_manager_delete_group", "/clientapi/group/doctor/delGroup.page");

        RequestUris.uris.put("patient_group_member_list", "/clientapi/group/doctor/getGroupPatient.page");

        // Passed to getUrl by RelatedPatientOutGroupRequest, which adds groupid to the query.
        RequestUris.uris.put("patient_not_group_member_list", "/clientapi/group/doctor/getMyPatientNotInGroup.page");

        RequestUris.uris.put("patient_group_member_add", "/clientapi/group/doctor/addGroupUser.page");

        RequestUris.uris.put("patient_group_member_delete", "/clientapi/group/doctor/delGroupUser.page");

        RequestUris.uris.put("patient_delete_related", "/clientapi/group/doctor/delMyPatient.page");

        // This key and copd_health_log share the /clientapi/healthrecord/ directory.
        RequestUris.uris.put("main_record_health_file_url", "/clientapi/healthrecord/log.page");

        RequestUris.uris.put("health_record_list", "/clientapi/doctor/jiankang.page");

        RequestUris.uris.put("free_flup_info", "/clientapi/doctor/freeflup/info.page");

        RequestUris.uris.put("free_flup_save", "/clientapi/doctor/freeflup/save.page");

        RequestUris.uris.put("free_flup_patient", "/clientapi/doctor/freeflup/patient.page");

        RequestUris.uris.put("free_flup_patients", "/clientapi/doctor/freeflup/patients.page");

        RequestUris.uris.put("online_consult_end", "/clientapi/onlineask/doctor/end.page");

        RequestUris.uris.put("online_consult_reply", "/clientapi/onlineask/doctor/reply.page");

        RequestUris.uris.put("online_consult_settings", "/clientapi/onlineask/doctor/getSetting.page");

        RequestUris.uris.put("online_consult_save", "/clientapi/onlineask/doctor/saveSetting.page");

        // The ask_answer_* paths sit under /clientapi/wendadoctor/doctor/, while the
        // paid_question_* keys below use /clientapi/wenda/doctor/question/; the two prefixes
        // differ by a few letters and are easy to swap.
        RequestUris.uris.put("ask_answer_settings", "/clientapi/wendadoctor/doctor/getSetting.page");

        RequestUris.uris.put("ask_answer_save", "/clientapi/wendadoctor/doctor/saveSetting.page");

        RequestUris.uris.put("paid_question_list", "/clientapi/wenda/doctor/question/list.page");

        RequestUris.uris.put("paid_question_detail", "/clientapi/wenda/doctor/question/detail.page");

        RequestUris.uris.put("paid_question_answer", "/clientapi/wenda/doctor/question/answer.page");

        RequestUris.uris.put("paid_question_refuse", "/clientapi/wenda/doctor/question/refuse.page");

        RequestUris.uris.put("patient_send_message", "/clientapi/group/doctor/sendMessage.page");

        RequestUris.uris.put("home_setting_info", "/clientapi/doctor/home/getSetting.page");

        RequestUris.uris.put("home_setting_save", "/clientapi/doctor/home/saveSetting.page");

        // The stop_visit_*, schedule_*, clinic_*, evaluate, gift and forum keys, through
        // forum_room_gag, each resolve under /clientapi/doctor/ followed by their own directory.
        RequestUris.uris.put("stop_visit_list", "/clientapi/doctor/stopvisit/list.page");

        RequestUris.uris.put("stop_visit_create", "/clientapi/doctor/stopvisit/save.page");

        RequestUris.uris.put("schedule_list", "/clientapi/doctor/schedule/list.page");

        RequestUris.uris.put("schedule_save", "/clientapi/doctor/schedule/save.page");

        RequestUris.uris.put("schedule_delete", "/clientapi/doctor/schedule/delete.page");

        RequestUris.uris.put("clinic_list", "/clientapi/doctor/clinic/list.page");

        RequestUris.uris.put("clinic_save", "/clientapi/doctor/clinic/save.page");

        RequestUris.uris.put("doctor_evaluate_list", "/clientapi/doctor/evaluate/list.page");

        RequestUris.uris.put("doctor_gift_list", "/clientapi/doctor/gift/list.page");

        RequestUris.uris.put("doctor_forum_list", "/clientapi/doctor/forum/list.page");

        // The class_* keys share the forum directory with doctor_forum_list and the forum_room_*
        // keys.
        RequestUris.uris.put("class_info", "/clientapi/doctor/forum/classinfo.page");

        RequestUris.uris.put("class_save", "/clientapi/doctor/forum/save.page");

        RequestUris.uris.put("class_cancel", "/clientapi/doctor/forum/cancel.page");

        RequestUris.uris.put("forum_room_info", "/clientapi/doctor/forum/roominfo.page");

        RequestUris.uris.put("forum_room_members", "/clientapi/doctor/forum/members.page");

        RequestUris.uris.put("forum_room_gag", "/clientapi/doctor/forum/gag.page");

        // Settlement paths nest under /income/, so the income and settlement keys share
        // /clientapi/doctor/income/.
        RequestUris.uris.put("income_info", "/clientapi/doctor/income/info.page");

        RequestUris.uris.put("income_list", "/clientapi/doctor/income/list.page");

        RequestUris.uris.put("settlement_list", "/clientapi/doctor/income/settlement/list.page");

        RequestUris.uris.put("settlement_info", "/clientapi/doctor/income/settlement/info.page");

        RequestUris.uris.put("settlement_orders", "/clientapi/doctor/income/settlement/orders.page");

        RequestUris.uris.put("income_order_info", "/clientapi/doctor/income/order/info.page");

        // bank_list uses the bank/ directory, while every bank_card_* key uses bankcard/.
        RequestUris.uris.put("bank_list", "/clientapi/doctor/bank/list.page");

        RequestUris.uris.put("bank_card_list", "/clientapi/doctor/bankcard/list.page");

        RequestUris.uris.put("bank_card_verify", "/clientapi/doctor/bankcard/verify.page");

        RequestUris.uris.put("bank_card_add", "/clientapi/doctor/bankcard/add.page");

        RequestUris.uris.put("bank_card_remove", "/clientapi/doctor/bankcard/remove.page");

        RequestUris.uris.put("main_home_index", "/clientapi/doctor/home/index.page");

        // The edu, right_medication and medicine keys all resolve under /clientapi/doctor/jiaoyu/,
        // and the last two pairs sit one directory deeper.
        RequestUris.uris.put("edu_article_list", "/clientapi/doctor/jiaoyu/list.page");

        RequestUris.uris.put("edu_collect", "/clientapi/doctor/jiaoyu/collect.page");

        RequestUris.uris.put("right_medication_list", "/clientapi/doctor/jiaoyu/medication/list.page");

        RequestUris.uris.put("right_medication_detail", "/clientapi/doctor/jiaoyu/medication/detail.page");

        RequestUris.uris.put("medicine_list", "/clientapi/doctor/jiaoyu/medicine/list.page");

        RequestUris.uris.put("medicine_detail", "/clientapi/doctor/jiaoyu/medicine/detail.page");

        // The qrcode, license and audit keys share /clientapi/doctor/account/ with the user info
        // keys near the top.
        RequestUris.uris.put("doctor_qrcode_url", "/clientapi/doctor/account/qrcode.page");

        RequestUris.uris.put("license_info", "/clientapi/doctor/account/license.page");

        // license_submit nests under the license path that license_info uses as a file name:
        // license.page and license/submit.page.
        RequestUris.uris.put("license_submit", "/clientapi/doctor/account/license/submit.page");

        RequestUris.uris.put("audit_status", "/clientapi/doctor/account/audit.page");

        RequestUris.uris.put("copd_health_log", "/clientapi/healthrecord/copdlog.page");

        RequestUris.uris.put("team_create", "/clientapi/doctor/team/create.page");

        RequestUris.uris.put("team_list", "/clientapi/doctor/team/list.page");

        // Because the whole method runs in a single fill, a key added below this entry becomes
        // available after the first getUri call, like the rest.
        RequestUris.uris.put("service_introduce_list", "/clientapi/doctor/introduce/list.page");
	}
}
