/*
 * Collects every server address the app uses, built once when the class loads from one base
 * address that the crackit.url system property can override. API calls all go to one script and
 * differ only in the value of its key query parameter. Callers such as the login and password
 * screens pass one of these constants as the request URL and send their data as POST parameters.
 * The upload folder constants end in a slash, so a file name can be appended to them directly.
 */
package com.cyverel.crackit.utils;

public class Crackit_Webpage {

    /**
     * Read once at class load. It must end with a slash because every path below is appended to it
     * without one. Static fields initialise top to bottom, so URL and API have to stay above every
     * constant that uses them.
     */
    private static final String URL = System.getProperty("crackit.url", "https://api.example/projects/crackit/");
    /**
     * Ends with key= so each constant below only appends the action name; for example, PROFILE
     * becomes URL + api/v1.php?key=profile.
     */
    private static final String API = URL + "api/v1.php?key=";
    public static final String PROFILE = API + "profile";
    public static final String VALIDATE_USER = API + "validate_user";
    public static final String UPDATE_PROFILE = API + "update_profile";
    public static final String UPDATE_PROFILE_IMAGE = API + "update_profile_image";
    public static final String EXAM_UPDATES = API + "exam_updates";
    public static final String UPDATE_PASSWORD = API + "update_password";
    public static final String HOME = API + "home";
    public static final String SEND_OTP = API + "send_otp";
    public static final String VERIFY_OTP = API + "verify_otp";
    public static final String GET_SUBJECT = API + "get_subject";
    public static final String REGISTER = API + "register";
    public static final String CHECK_REGISTER = API + "check_register";
    public static final String SUCCESS_LOGIN = API + "success_login";
    public static final String MY_SUBJECTS = API + "my_subjects";
    public static final String POLICY = API + "policy";
    public static final String ADDITIONAL_DATA = API + "additional_data";
    public static final String ABOUT = API + "about";
    public static final String TERMS = API + "terms";
    public static final String PAYMENT = API + "payment";
    public static final String PURCHASED_ITEMS = API + "purchased_items";
    public static final String GATE_DEPT = API + "gate_dept";
    public static final String GATE_SUB = API + "gate_sub";
    public static final String GATE_CHAP = API + "gate_chap";
    public static final String GATE_MAT = API + "gate_mat";
    public static final String GET_MATERIAL = API + "get_materials";
    public static final String VIEW_REPORT = API + "view_report";
    public static final String GET_REPORT = API + "get_report";
    public static final String DISPLAY_COURSES_DATA = API + "display_courses";

    /**
     * Unlike the keyed endpoints, this addresses a separate script directly and carries no key
     * parameter.
     */
    public static final String TestFinish =    URL + "api/finish.php";
    /**
     * Upload folder prefixes; a stored file name is appended to form a full address, e.g.
     * COURSE_THUMBNAIL + a.png gives URL + uploads/course/a.png.
     */
    public static final String COURSE_THUMBNAIL = URL + "uploads/course/";
    public static final String SUBJECT_THUMBNAIL = URL + "uploads/subject/";
    public static final String MATERIAL_THUMBNAIL = URL + "uploads/materials/thumbnail/";
    public static final String BANNER_URL = URL + "uploads/banner/";
    public static final String DEPT = URL + "uploads/departments/";
    public static final String MATERIAL_PDF = URL + "uploads/materials/pdf/";
    public static final String MATERIAL_VIDEO = URL + "uploads/materials/video/";
    public static final String MATERIAL_ANSWER = URL + "uploads/materials/pdf/answer/";
    public static final String PROFILE_URL =  URL + "uploads/profiles/";
    public static final String EXAM_UPDATES_IMAGES =  URL + "uploads/exam_updates/thumbnail/";
    public static final String EXAM_VIDEO_PATH = URL + "uploads/exam_updates/";
    public static final String HOME_PAGE = URL + "uploads/home_page/";
    /**
     * Built on HOME_PAGE, so it resolves to URL + uploads/home_page/video/ and must stay below
     * HOME_PAGE.
     */
    public static final String HOME_PAGE_VIDEO = HOME_PAGE  + "video/";

    public static final String getPosts =      API + "getPosts";
    public static final String POST = Crackit_Webpage.URL + "uploads/posts/";
    public static final String getDepts =      API + "getDepts";
    public static final String getSubjects =   API + "getSubjects";
    public static final String getChapters =   API + "getChapters";

}
