/*
 * Loads catalog.json once, then answers HTTP on a loopback port under /projects/crackit/: handle
 * merges the query string with a url-encoded or multipart body into one form map and dispatches by
 * path. For api/v1.php, api picks an action by the key field, reading the catalog and changing
 * in-memory lists of students, codes, payments and reports, so nothing outlives the process.
 * api/test.php renders a test as an HTML form that posts to api/finish.php, which grades it and
 * stores the report that get_report and view_report return. api and finish run under the
 * instance's lock; start must run before otp.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's server (its real one can't be had here). It serves
 * {@code <URL>api/v1.php?key=...}, {@code <URL>api/test.php}, {@code <URL>api/finish.php} and
 * {@code <URL>uploads/...} on a loopback port, from stubs/backend/catalog.json and the files under
 * stubs/backend/uploads, and keeps what students do (accounts, codes, purchases, reports, photos)
 * while it runs. send_otp prints the code it makes, standing in for the SMS gateway.
 */
public class CrackitBackend {
    private static final Path HOME = Paths.get("stubs", "backend");
    private static final String PREFIX = "/projects/crackit/";
    private static CrackitBackend running;

    private final JsonObject catalog;
    private final String url;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> otps = new HashMap<>();
    private final List<JsonObject> students = new ArrayList<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, byte[]> photos = new HashMap<>();

    private CrackitBackend(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(HOME.resolve("catalog.json"))) {
            catalog = new Gson().fromJson(in, JsonObject.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    /** Starts the stand-in once on a free loopback port and points the app at it (crackit.url). */
    public static synchronized String start() throws IOException {
        if (running == null) running = new CrackitBackend(0);
        System.setProperty("crackit.url", running.url);
        return running.url;
    }

    /** The code that send_otp last made for a mobile, as the SMS would bring it. */
    public static synchronized String otp(String mobile) {
        return running.otps.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, String> form = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                form.putAll(parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0]));
            } else {
                form.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("uploads/")) {
                byte[] file = photos.get(path);
                Path onDisk = HOME.resolve(path).normalize();
                if (file == null && onDisk.startsWith(HOME.resolve("uploads")) && Files.isRegularFile(onDisk)) {
                    file = Files.readAllBytes(onDisk);
                }
                if (file == null) send(exchange, 404, "text/plain", "not found".getBytes());
                else send(exchange, 200, contentType(path), file);
            } else if (path.equals("api/v1.php")) {
                JsonObject answer;
                synchronized (this) {
                    answer = api(form.getOrDefault("key", ""), form);
                }
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("api/test.php")) {
                send(exchange, 200, "text/html", testPage(form).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("api/finish.php")) {
                String page;
                synchronized (this) {
                    page = finish(form);
                }
                send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String key, Map<String, String> f) {
        String student = f.get("student_id");
        switch (key) {
            case "send_otp": {
                String code = String.format("%06d", random.nextInt(1_000_000));
                otps.put(f.get("mobile"), code);
                System.out.println("send_otp: the code for " + f.get("mobile") + " is " + code);
                return o("response", true, "message", "OTP sent");
            }
            case "verify_otp": {
                String code = f.get("otp");
                boolean ok = code != null && code.equals(otps.get(f.get("mobile")));
                if (ok) otps.remove(f.get("mobile"));
                return o("response", ok);
            }
            case "validate_user": {
                JsonObject s = studentBy("mobile", f.get("mobile"));
                return s == null ? o("registered", false)
                        : o("registered", true, "student_id", str(s, "id"), "device_id", str(s, "device_id"));
            }
            case "register": {
                if (studentBy("mobile", f.get("mobile")) != null) {
                    return o("response", false, "message", "This mobile number is already registered");
                }
                JsonObject s = o("id", String.valueOf(students.size() + 1), "name", f.get("name"), "mobile", f.get("mobile"),
                        "email", f.get("email"), "degree", f.get("degree"), "stream", f.get("stream"),
                        "password", f.get("password"), "device_id", String.valueOf(10000 + random.nextInt(90000)), "image", "default.png");
                students.add(s);
                return o("response", true, "student_id", str(s, "id"), "device_id", str(s, "device_id"), "message", "Account created");
            }
            case "check_register": {
                JsonObject s = account(f.get("mobile"));
                if (s == null || !str(s, "password").equals(f.get("password"))) {
                    return o("response", false, "message", "Wrong mobile number, e-mail or password");
                }
                s.addProperty("device_id", f.get("device_id"));
                return o("response", true, "student_id", str(s, "id"), "device_id", str(s, "device_id"), "message", "Welcome back");
            }
            case "update_password": {
                JsonObject s = account(f.get("mobile"));
                if (s == null) return o("response", false, "message", "No account has this mobile number or e-mail");
                s.addProperty("password", f.get("password"));
                return o("response", true, "message", "Password updated");
            }
            case "profile":
            case "home": {
                JsonObject s = studentBy("id", student);
                JsonObject answer = s == null ? new JsonObject()
                        : o("name", str(s, "name"), "degree", str(s, "degree"), "email", str(s, "email"),
                        "mobile", str(s, "mobile"), "stream", str(s, "stream"), "image", str(s, "image"));
                if (key.equals("home")) {
                    JsonArray discover = new JsonArray();
                    for (JsonElement id : catalog.getAsJsonArray("discover")) {
                        JsonObject section = find("sections", id.getAsString());
                        discover.add(o("id", str(section, "id"), "name", str(section, "name"), "category", str(section, "category")));
                    }
                    answer.add("course", catalog.getAsJsonArray("courses"));
                    answer.add("discover", discover);
                    answer.add("purchased", mySubjects(student));
                }
                return answer;
            }
            case "update_profile": {
                JsonObject s = studentBy("id", student);
                if (s == null) return o("response", false, "message", "No such student");
                for (String field : new String[] {"name", "email", "degree", "stream"}) s.addProperty(field, f.get(field));
                return o("response", true, "message", "Profile updated");
            }
            case "update_profile_image": {
                JsonObject s = studentBy("id", student);
                if (s == null || !f.containsKey("image")) return o("response", false, "message", "No image received");
                String name = "student" + str(s, "id") + "_" + (photos.size() + 1) + ".jpg";
                photos.put("uploads/profiles/" + name, f.get("image").getBytes(StandardCharsets.ISO_8859_1));
                s.addProperty("image", name);
                return o("response", true, "message", "Photo updated", "image", name);
            }
            case "policy":
            case "terms":
            case "about":
                return o("data", str(catalog.getAsJsonObject("pages"), key));
            case "additional_data": {
                JsonObject section = find("sections", f.get("id"));
                JsonArray data = new JsonArray();
                if (section != null) {
                    for (JsonElement id : section.getAsJsonArray("items")) {
                        data.add(str(section, "category").equals("0") ? subjectCard(find("subjects", id.getAsString()), student)
                                : examCard(find("exam_updates", id.getAsString())));
                    }
                }
                return o("data", data);
            }
            case "display_courses":
                return o("data", departments(d -> !str(d, "post").isEmpty(), student, true));
            case "gate_dept":
                return o("data", departments(d -> str(d, "course").equals(f.get("course_id")), student, false));
            case "getPosts": {
                JsonArray data = new JsonArray();
                for (JsonObject p : all("posts", "course", f.get("course_id"))) {
                    data.add(o("postId", str(p, "id"), "postName", str(p, "name"), "courseId", str(p, "course"), "thumbnail", str(p, "thumbnail")));
                }
                return o("data", data);
            }
            case "getDepts": {
                JsonArray data = new JsonArray();
                for (JsonObject d : all("departments", "post", f.get("post"))) {
                    JsonObject item = deptCommon(d, student);
                    item.addProperty("deptId", str(d, "id"));
                    item.addProperty("course", str(d, "course"));
                    item.addProperty("post", str(d, "post"));
                    item.addProperty("thumbnail", str(d, "thumbnail"));
                    data.add(item);
                }
                return o("data", data);
            }
            case "gate_sub":
            case "getSubjects": {
                JsonArray data = new JsonArray();
                for (JsonObject s : all("subjects", "dept", f.get("dept"))) data.add(subjectRow(s, student));
                return o("data", data);
            }
            case "gate_chap":
            case "getChapters": {
                JsonObject subject = find("subjects", f.get("subject"));
                JsonArray data = new JsonArray();
                for (JsonObject c : all("chapters", "subject", f.get("subject"))) {
                    JsonObject item = o("id", str(c, "id"), "name", str(c, "name"), "access", str(subject, "access"),
                            "amount", str(subject, "amount"), "purchased", purchased(student, subject));
                    counts(item, m -> str(m, "chapter").equals(str(c, "id")));
                    data.add(item);
                }
                return o("data", data);
            }
            case "gate_mat": {
                JsonArray data = new JsonArray();
                for (JsonObject m : all("materials", "chapter", f.get("id"))) data.add(materialRow(m, student));
                return o("data", data);
            }
            case "get_materials": {
                JsonArray data = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("materials")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!str(subjectOf(m), "id").equals(f.get("subject_id")) || str(m, "type").equals("2")) continue;
                    data.add(o("id", str(m, "id"), "name", str(m, "name"), "type", str(m, "type"), "url", materialUrl(m),
                            "thumbnail", str(m, "thumbnail"), "access", str(m, "access")));
                }
                return o("data", data);
            }
            case "my_subjects":
                return o("data", mySubjects(student));
            case "exam_updates": {
                JsonArray list = new JsonArray();
                for (JsonElement e : catalog.getAsJsonArray("exam_updates")) list.add(e.getAsJsonObject().deepCopy());
                return o("list_exam", list);
            }
            case "payment": {
                JsonObject s = studentBy("id", student);
                boolean department = "0".equals(f.get("subject_id"));
                JsonObject item = department ? find("departments", f.get("material")) : find("subjects", f.get("subject_id"));
                if (s == null || item == null) return o("success", false);
                JsonObject payment = o("student", str(s, "id"), "payment_id", f.get("payment_id"), "subject_id", f.get("subject_id"),
                        "material", f.get("material"), "amount", f.get("amount"), "type", department ? "Department" : "Subject",
                        "name", str(item, "name"), "purchasedOn", now(), "validity", str(item, "validity"));
                payments.add(0, payment);
                return o("success", true, "payment_id", f.get("payment_id"), "subject", str(item, "name"),
                        "student_name", str(s, "name"), "student_id", str(s, "id"), "amount", f.get("amount"));
            }
            case "purchased_items": {
                JsonArray data = new JsonArray();
                for (JsonObject p : payments) {
                    if (str(p, "student").equals(student)) data.add(p);
                }
                return o("data", data);
            }
            case "get_report": {
                JsonArray data = new JsonArray();
                for (JsonObject r : reports) {
                    if (!str(r, "student").equals(student)) continue;
                    data.add(o("material_id", str(r, "material_id"), "material_name", str(r, "material_name"), "total", str(r, "total"),
                            "total_marks", str(r, "total_marks"), "exam_completed", str(r, "exam_completed")));
                }
                return o("data", data);
            }
            case "view_report":
                for (JsonObject r : reports) {
                    if (str(r, "student").equals(student) && str(r, "material_id").equals(f.get("material"))) return r;
                }
                return o("response", false, "message", "No report for this test");
            default:
                return o("response", false, "message", "Unknown key " + key);
        }
    }

    // ---- the catalog as the app's item classes read it ----

    private JsonArray departments(Predicate<JsonObject> which, String student, boolean withPost) {
        JsonArray data = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("departments")) {
            JsonObject d = e.getAsJsonObject();
            if (!which.test(d)) continue;
            JsonObject item = deptCommon(d, student);
            if (withPost) { // display_courses: Crackit_HomeCourseItem
                JsonObject post = find("posts", str(d, "post"));
                JsonObject course = find("courses", str(d, "course"));
                for (String k : new String[] {"id", "name", "description", "thumbnail"}) item.addProperty(k, str(d, k));
                item.addProperty("post_id", str(post, "id"));
                item.addProperty("post_name", str(post, "name"));
                item.addProperty("course_id", str(course, "id"));
                item.addProperty("course_name", str(course, "name"));
            } else { // gate_dept: Crackit_DeptItm
                item.addProperty("deptId", str(d, "id"));
                item.addProperty("courseID", str(d, "course"));
                item.addProperty("deptThumbnail", str(d, "thumbnail"));
            }
            data.add(item);
        }
        return data;
    }

    private JsonObject deptCommon(JsonObject d, String student) {
        return o("deptName", str(d, "name"), "deptDesc", str(d, "description"), "validity", str(d, "validity"),
                "purchased", purchasedDept(student, str(d, "id")), "amount", d.get("amount").getAsInt(),
                "access", d.get("access").getAsInt(), "dis_amount", d.get("dis_amount").getAsInt(), "dis_percent", d.get("dis_percent").getAsInt());
    }

    private JsonObject subjectRow(JsonObject s, String student) {
        JsonObject d = find("departments", str(s, "dept"));
        JsonObject item = o("subId", str(s, "id"), "courseId", str(d, "course"), "deptId", str(d, "id"), "postId", str(d, "post"),
                "subName", str(s, "name"), "subDesc", str(s, "description"), "thumbnail", str(s, "thumbnail"),
                "validity", str(s, "validity"), "access", s.get("access").getAsInt(), "amount", s.get("amount").getAsInt(),
                "chapters", all("chapters", "subject", str(s, "id")).size(), "purchased", purchased(student, s));
        counts(item, m -> subjectOf(m) == s);
        return item;
    }

    private JsonObject subjectCard(JsonObject s, String student) {
        JsonObject d = find("departments", str(s, "dept"));
        JsonObject course = find("courses", str(d, "course"));
        JsonObject post = find("posts", str(d, "post"));
        JsonObject item = o("id", str(s, "id"), "name", str(s, "name"), "thumbnail", str(s, "thumbnail"),
                "description", str(s, "description"), "course_id", str(d, "course"), "course_name", str(course, "name"),
                "subject_id", str(s, "id"), "amount", str(s, "amount"), "dept_id", str(d, "id"), "access", str(s, "access"),
                "post_name", post == null ? "" : str(post, "name"), "dept_name", str(d, "name"), "post_id", str(d, "post"),
                "chapters", String.valueOf(all("chapters", "subject", str(s, "id")).size()),
                "type", 0, "category", 0, "purchased", purchased(student, s));
        counts(item, m -> subjectOf(m) == s);
        return item;
    }

    private JsonObject examCard(JsonObject e) {
        return o("id", str(e, "id"), "name", str(e, "title"), "thumbnail", str(e, "image"), "description", str(e, "description"),
                "venue", str(e, "venue"), "date", str(e, "date"), "no", str(e, "no"), "mail", str(e, "mail"),
                "type", e.get("type").getAsInt(), "category", 1);
    }

    private JsonObject materialRow(JsonObject m, String student) {
        JsonObject subject = subjectOf(m);
        JsonObject d = find("departments", str(subject, "dept"));
        return o("id", str(m, "id"), "name", str(m, "name"), "type", str(m, "type"), "url", materialUrl(m),
                "course_id", str(d, "course"), "subject_id", str(subject, "id"), "dept_id", str(d, "id"),
                "description", str(m, "description"), "chapter_id", str(m, "chapter"), "access", m.get("access").getAsInt(),
                "amount", m.get("amount").getAsInt(), "total_time", m.has("total_time") ? m.get("total_time").getAsInt() : 0,
                "purchased", purchased(student, subject));
    }

    // a test's url is its page on this server; other materials name their file
    private String materialUrl(JsonObject m) {
        return m.has("questions") ? url + "api/test.php" : str(m, "url");
    }

    private void counts(JsonObject item, Predicate<JsonObject> which) {
        int[] n = new int[3];
        for (JsonElement e : catalog.getAsJsonArray("materials")) {
            JsonObject m = e.getAsJsonObject();
            if (which.test(m)) n[Math.min(2, Integer.parseInt(str(m, "type")))]++;
        }
        item.addProperty("video", String.valueOf(n[0]));
        item.addProperty("pdf", String.valueOf(n[1]));
        item.addProperty("testseries", String.valueOf(n[2]));
    }

    private JsonArray mySubjects(String student) {
        JsonArray data = new JsonArray();
        for (JsonObject p : payments) {
            if (!str(p, "student").equals(student)) continue;
            boolean department = str(p, "subject_id").equals("0");
            JsonObject s = department ? null : find("subjects", str(p, "subject_id"));
            JsonObject d = find("departments", department ? str(p, "material") : str(s, "dept"));
            JsonObject course = find("courses", str(d, "course"));
            JsonObject post = find("posts", str(d, "post"));
            JsonObject shown = department ? d : s;
            JsonObject item = o("course_id", str(d, "course"), "course_name", str(course, "name"), "post_id", str(d, "post"),
                    "post_name", post == null ? "" : str(post, "name"), "dept_id", str(d, "id"), "dept_name", str(d, "name"),
                    "subject_id", department ? "" : str(s, "id"), "name", str(shown, "name"), "description", str(shown, "description"),
                    "thumbnail", str(shown, "thumbnail"), "purchased", true, "layout", department ? 0 : 1,
                    "amount", shown.get("amount").getAsInt(), "access", shown.get("access").getAsInt());
            if (!department) {
                item.addProperty("chapters", String.valueOf(all("chapters", "subject", str(s, "id")).size()));
                counts(item, m -> subjectOf(m) == s);
            }
            data.add(item);
        }
        return data;
    }

    private boolean purchased(String student, JsonObject subject) {
        for (JsonObject p : payments) {
            if (!str(p, "student").equals(student)) continue;
            if (str(p, "subject_id").equals(str(subject, "id"))) return true;
            if (str(p, "subject_id").equals("0") && str(p, "material").equals(str(subject, "dept"))) return true;
        }
        return false;
    }

    private boolean purchasedDept(String student, String dept) {
        for (JsonObject p : payments) {
            if (str(p, "student").equals(student) && str(p, "subject_id").equals("0") && str(p, "material").equals(dept)) return true;
        }
        return false;
    }

    // ---- tests: the page lists the questions as a form that finish.php grades ----

    private String testPage(Map<String, String> f) {
        JsonObject m = find("materials", f.get("material"));
        if (m == null || !m.has("questions")) return "<p>No such test</p>";
        StringBuilder page = new StringBuilder("<html><body><h2>").append(str(m, "name")).append("</h2>")
                .append("<form method=\"post\" action=\"").append(url).append("api/finish.php\">")
                .append(hidden("student_id", f.get("student_id"))).append(hidden("material", str(m, "id"))).append(hidden("started", now()));
        JsonArray questions = m.getAsJsonArray("questions");
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            page.append("<p>").append(i + 1).append(". ").append(str(q, "q")).append("</p>");
            JsonArray options = q.getAsJsonArray("options");
            for (int j = 0; j < options.size(); j++) {
                page.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(j).append("\">")
                        .append(options.get(j).getAsString()).append("</label><br>");
            }
        }
        return page.append("<button type=\"submit\">Finish</button></form></body></html>").toString();
    }

    private String finish(Map<String, String> f) {
        JsonObject m = find("materials", f.get("material"));
        JsonObject s = studentBy("id", f.get("student_id"));
        if (m == null || s == null || !m.has("questions")) return "<p>This test can't be graded</p>";
        JsonArray questions = m.getAsJsonArray("questions");
        int correct = 0, incorrect = 0, score = 0, total = 0;
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            total += q.get("marks").getAsInt();
            String given = f.get("q" + i);
            if (given == null) continue;
            if (given.equals(str(q, "answer"))) {
                correct++;
                score += q.get("marks").getAsInt();
            } else {
                incorrect++;
            }
        }
        JsonObject subject = subjectOf(m);
        JsonObject chapter = find("chapters", str(m, "chapter"));
        JsonObject d = find("departments", str(subject, "dept"));
        JsonObject post = find("posts", str(d, "post"));
        reports.removeIf(r -> str(r, "student").equals(str(s, "id")) && str(r, "material_id").equals(str(m, "id")));
        reports.add(0, o("student", str(s, "id"), "course_id", str(d, "course"), "subject_id", str(subject, "id"),
                "material_id", str(m, "id"), "material_name", str(m, "name"), "material_desc", str(m, "description"),
                "url1", materialUrl(m), "exam_time", str(m, "total_time"), "materialName", str(m, "name"), "answer", str(m, "answer"),
                "courseName", str(find("courses", str(d, "course")), "name"), "postName", post == null ? "" : str(post, "name"),
                "departmentName", str(d, "name"), "subjectName", str(subject, "name"), "chapterName", str(chapter, "name"),
                "totalQuestion", String.valueOf(questions.size()), "cutoff", str(m, "cutoff"), "total_time", str(m, "total_time") + " minutes",
                "correct", String.valueOf(correct), "incorrect", String.valueOf(incorrect), "total", String.valueOf(score),
                "total_marks", String.valueOf(total), "exam_taken", f.getOrDefault("started", now()), "exam_completed", now()));
        return "<html><body><p>Your answers are in: " + score + " out of " + total + ".</p></body></html>";
    }

    // ---- helpers ----

    private JsonObject subjectOf(JsonObject material) {
        return find("subjects", str(find("chapters", str(material, "chapter")), "subject"));
    }

    private JsonObject find(String list, String id) {
        List<JsonObject> found = all(list, "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JsonObject> all(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), field).equals(value)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The student whose mobile number or e-mail is this. */
    private JsonObject account(String mobileOrEmail) {
        JsonObject s = studentBy("mobile", mobileOrEmail);
        return s != null ? s : studentBy("email", mobileOrEmail);
    }

    private JsonObject studentBy(String field, String value) {
        for (JsonObject s : students) {
            if (str(s, field).equals(value)) return s;
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static JsonObject o(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else o.addProperty(k, v == null ? null : v.toString());
        }
        return o;
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + (value == null ? "" : value.replace("\"", "&quot;")) + "\">";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    // the parts of a multipart/form-data body by name; a file's bytes are kept as ISO-8859-1 text
    private static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> map = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            map.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        return map;
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".pdf")) return "application/pdf";
        return path.contains("video/") || path.contains("exam_updates/") ? "video/mp4" : "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
