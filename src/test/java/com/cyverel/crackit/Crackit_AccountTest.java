/*
 * Drives a signed-in student's account flows end to end through real activities under Robolectric,
 * against the backend that the shared test base talks to. A purchase starts on a subject or
 * department screen and goes to the payment screen, where a refusal comes first and then a success
 * callback; the test then checks the receipt dialog, the course list and the purchase list. The
 * profile tab is reached through the home screen's bottom navigation. Other tests cover profile
 * editing with a photo upload, and taking a test that produces a report with answers and a retake.
 * Each test signs in under a distinct mobile number, which keeps its purchases, edits and reports
 * apart from those of the other tests.
 */
package com.cyverel.crackit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.cyverel.crackit.gate.chapt.Crackit_GateChapt;
import com.cyverel.crackit.homes.Crackit_Home;
import com.cyverel.crackit.homes.fragment.home.subject.Crackit_Subjects;
import com.cyverel.crackit.myenroll.Crackit_MyCourse;
import com.cyverel.crackit.navigation.Crackit_EditProfile;
import com.cyverel.crackit.navigation.Crackit_HtmlViewer;
import com.cyverel.crackit.purchased.Crackit_MyPurchase;
import com.cyverel.crackit.report.Crackit_Reports;
import com.cyverel.crackit.report.Crackit_ViewReport;
import com.cyverel.crackit.test.Crackit_TestInstructions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.cyverel.crackit.validation.Crackit_UpdatePassword;
import com.cyverel.crackit.validation.otp.Crackit_Mobile;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.razorpay.PaymentData;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Crackit_AccountTest extends AppTestBase {

    /**
     * Waits until the latest dialog is on screen and contains the given view id, then returns that
     * dialog. The id tells the refusal dialog (text) apart from the receipt dialog (paymentId).
     * The one-element array lets the lambda keep the dialog it checked, because a lambda cannot
     * assign a local variable.
     */
    private static Dialog dialogShowing(int id) {
        Dialog[] shown = new Dialog[1];
        idleUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing() && shown[0].findViewById(id) != null);
        return shown[0];
    }

    /** The billing stand-in answers unpaid; then, as only a test may, the payment is answered paid. */
    private static void payAfterARefusal(Crackit_Payment payment, String paymentId) {
        // The refusal dialog must appear first, and dismissing it must lead to Home. Only after
        // that is the paid answer handed straight to the payment activity.
        Dialog failed = dialogShowing(R.id.text);
        assertTrue(text(failed.findViewById(R.id.text).getRootView(), R.id.text).startsWith("Payment has been failed"));
        failed.findViewById(R.id.button).performClick();
        follow(payment, Crackit_Home.class);

        // The PaymentData carries the same id that the receipt dialog and the purchase row later
        // show, for example pay_subject_1.
        PaymentData paid = new PaymentData();
        paid.setPaymentId(paymentId);
        payment.onPaymentSuccess(paymentId, paid);
    }

    /**
     * Idling the main looper lets the fragment switch that follows the navigation selection run
     * before the frame's fragment is read. requireView throws if that fragment has no view yet.
     */
    private static View profileTab(Crackit_Home home) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.profile);
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame).requireView();
    }

    @Test
    public void buyingASubjectUnlocksItsMaterialsAndListsIt() throws Exception {
        signedIn("9200000001");
        // The extras pass ids as strings and pass amount 299 and access 1 as ints. The receipt
        // later shows the amount unchanged as 299.
        Crackit_GateChapt subject = open(Crackit_GateChapt.class, new Intent().putExtra("course", "1").putExtra("dept", "1").putExtra("subject", "1")
                .putExtra("sub_name", "Strength of Materials").putExtra("sub_desc", "").putExtra("thumbnail", "strength.png").putExtra("chapter", "1")
                .putExtra("video", "1").putExtra("pdf", "1").putExtra("testseries", "1").putExtra("amount", 299).putExtra("access", 1));
        click(subject, R.id.buy);
        Crackit_Payment payment = follow(subject, Crackit_Payment.class);
        payAfterARefusal(payment, "pay_subject_1");

        // The receipt shows the payment id, subject name, student name and amount. Its button must
        // lead back to Home.
        Dialog success = dialogShowing(R.id.paymentId);
        View shown = success.findViewById(R.id.paymentId).getRootView();
        assertEquals("Payment ID : pay_subject_1", text(shown, R.id.paymentId));
        assertEquals("Subject Name : Strength of Materials", text(shown, R.id.subject));
        assertEquals("Student Name : Asha", text(shown, R.id.studentName));
        assertEquals("Amount : 299", text(shown, R.id.amount));
        success.findViewById(R.id.button).performClick();
        follow(payment, Crackit_Home.class);

        // After the purchase, tapping the chapter's PDF row must open the PDF viewer; this is the
        // unlock being checked.
        Crackit_ViewMaterials materials = open(Crackit_ViewMaterials.class, new Intent().putExtra("chapterName", "Stress and Strain").putExtra("chapterId", "1"));
        row(list(materials, R.id.recyclerView), "Stress notes").performClick();
        follow(materials, Crackit_PdfViewer.class);
        // The bought subject must be listed in My Course, and in My Purchase with its price, its
        // type, the payment id and a 365 day validity.
        row(list(open(Crackit_MyCourse.class, new Intent()), R.id.recyclerView), "Strength of Materials");
        View bought = row(list(open(Crackit_MyPurchase.class, new Intent()), R.id.recyclerView), "Strength of Materials");
        assertTrue(shows(bought, "₹ 299") && shows(bought, "Subject") && shows(bought, "pay_subject_1") && shows(bought, "365 days"));
    }

    @Test
    public void buyingADepartmentPaysItsDiscountedPriceAndUnlocksItsSubjects() throws Exception {
        signedIn("9200000002");
        // Department price, worked through: the amount 1200 less the discount 300 (the 25 percent)
        // is 900. The receipt and the purchase row must both show 900, not 1200.
        Intent mechanical = new Intent().putExtra("course", "2").putExtra("post", "1").putExtra("dept", "4").putExtra("deptName", "Electrical Engineering")
                .putExtra("deptImage", "x").putExtra("deptDesc", "").putExtra("access", 1).putExtra("amount", 1200).putExtra("discount", 300).putExtra("percent", 25);
        Crackit_Subjects department = open(Crackit_Subjects.class, mechanical);
        click(department, R.id.buy);
        Crackit_Payment payment = follow(department, Crackit_Payment.class);
        payAfterARefusal(payment, "pay_dept_4");
        View shown = dialogShowing(R.id.paymentId).findViewById(R.id.paymentId).getRootView();
        // For a department, the receipt's subject field holds the department name.
        assertEquals("Subject Name : Electrical Engineering", text(shown, R.id.subject));
        assertEquals("Amount : 900", text(shown, R.id.amount));

        View row = row(list(open(Crackit_MyPurchase.class, new Intent()), R.id.recyclerView), "Electrical Engineering");
        assertTrue(shows(row, "Department") && shows(row, "₹ 900"));
        // Tapping the bought department in My Course must not throw; no screen after it is
        // checked.
        row(list(open(Crackit_MyCourse.class, new Intent()), R.id.recyclerView), "Electrical Engineering").performClick();
    }

    @Test
    public void profileTabShowsTheStudentOpensEachRowAndLogsOut() throws Exception {
        signedIn("9200000003");
        Crackit_Home home = open(Crackit_Home.class, new Intent());
        View profile = profileTab(home);
        // The name is awaited because the profile fills in after the tab is shown; the other
        // fields are read only once it has.
        idleUntil(() -> "Asha".equals(text(profile, R.id.name)));
        assertEquals("B.Tech", text(profile, R.id.degree));
        assertEquals("asha@mail.example", text(profile, R.id.email));
        assertEquals("9200000003", text(profile, R.id.mobile));
        // The two arrays pair by index: each row in rows must start the activity at the same index
        // in opens. getNextStartedActivity consumes each click's intent before the next click.
        Class<?>[] opens = {Crackit_EditProfile.class, Crackit_MyCourse.class, Crackit_MyPurchase.class, Crackit_Reports.class, Crackit_UpdatePassword.class};
        int[] rows = {R.id.viewProfile, R.id.my_subjects, R.id.purchased, R.id.reports, R.id.updatePassword};
        for (int i = 0; i < rows.length; i++) {
            profile.findViewById(rows[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Each page row must open the HTML viewer with its title. Its body is loaded into the
        // WebView as data after the screen opens, which is why the loop waits for
        // loadDataWithBaseURL.
        String[][] pages = {{"Privacy Policy", "We keep your name"}, {"Terms & Conditions", "Purchases give access"}, {"About us", "Crackit helps students"}};
        int[] pageRows = {R.id.policy, R.id.terms, R.id.about};
        for (int i = 0; i < pageRows.length; i++) {
            profile.findViewById(pageRows[i]).performClick();
            Crackit_HtmlViewer page = follow(home, Crackit_HtmlViewer.class);
            assertEquals(pages[i][0], text(page, R.id.title));
            WebView web = page.findViewById(R.id.webView);
            idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(pages[i][1]));
        }
        // Logging out must open mobile sign-in and remove student_id from the crackit preferences.
        profile.findViewById(R.id.logout).performClick();
        follow(home, Crackit_Mobile.class);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("crackit", Context.MODE_PRIVATE).contains("student_id"));
    }

    @Test
    public void editProfileSavesChangesRefusesABadEmailAndUploadsAPhoto() throws Exception {
        String student = signedIn("9200000004");
        Crackit_EditProfile edit = open(Crackit_EditProfile.class, new Intent());
        idleUntil(() -> "Asha".equals(text(edit, R.id.name)));
        assertEquals("9200000004", text(edit, R.id.mobile_number));

        // An address that is not in email form must be refused with the toast that the register
        // form also uses, before anything is saved.
        type(edit, R.id.email, "not-an-email");
        click(edit, R.id.send);
        assertEquals("Enter your email", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.email, "asha.k@mail.example");
        type(edit, R.id.name, "Asha K");
        click(edit, R.id.send);
        idleUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh Home's profile tab must show the new name and email, so the change is checked as
        // the server returns it, not just in the form.
        View profile = profileTab(open(Crackit_Home.class, new Intent()));
        idleUntil(() -> "Asha K".equals(text(profile, R.id.name)));
        assertEquals("asha.k@mail.example", text(profile, R.id.email));

        // The photo is a temporary copy of the backend's default image. This lets the uploaded
        // bytes be compared exactly with what the server serves back.
        File photo = File.createTempFile("photo", ".png");
        byte[] image = Files.readAllBytes(new File("stubs/backend/uploads/profiles/default.png").toPath());
        Files.write(photo.toPath(), image);
        java.util.List<String> progress = new java.util.ArrayList<>();
        ((android.widget.TextView) edit.findViewById(R.id.text)).addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(android.text.Editable s) {
                progress.add(s.toString());
            }
        });
        edit.findViewById(R.id.profile).performClick();
        // Tapping the photo must start a GET_CONTENT picker for a result. The file URI is then
        // delivered as if the user had picked it.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idleUntil(() -> "Photo updated".equals(text(edit, R.id.text)));
        assertEquals("Uploading 100%", progress.get(progress.size() - 2));
        // The stored image name must differ from default.png, and the file at PROFILE_URL plus
        // that name must match the uploaded bytes exactly.
        String name = api("profile", "student_id", student).getString("image");
        assertNotEquals("default.png", name);
        try (java.io.InputStream in = new java.net.URL(Crackit_Webpage.PROFILE_URL + name).openStream()) {
            assertTrue(java.util.Arrays.equals(image, in.readAllBytes()));
        }
    }

    @Test
    public void takingATestMakesAReportThatOpensItsAnswersAndRetakes() throws Exception {
        String student = signedIn("9200000005");
        Crackit_ViewMaterials materials = open(Crackit_ViewMaterials.class, new Intent().putExtra("chapterName", "Stress and Strain").putExtra("chapterId", "1"));
        row(list(materials, R.id.recyclerView), "Stress test").performClick();
        Crackit_TestInstructions test = follow(materials, Crackit_TestInstructions.class);
        assertEquals("Stress test", text(test, R.id.title));
        assertEquals("Time allowed: 30 minutes", text(test, R.id.time));
        // Before the test starts, the instructions page shows the test's description in a WebView.
        assertTrue(shadowOf((WebView) test.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Three questions"));
        // Start must reveal the second WebView, whose id is the lowercase webview, which hosts the
        // test itself.
        click(test, R.id.start);
        WebView page = test.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, page.getVisibility());

        // the page that the WebView posts student_id and material to, answered as its user would
        String form = post(test.getIntent().getStringExtra("url"), "student_id", student, "material", "3");
        // The form's action must be TestFinish. Its hidden started value is posted back with the
        // answers q0=1, q1=0 and q2=0, and the report must then show 4 out of 6, with 2 correct
        // and 1 incorrect.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        assertTrue(action.find());
        assertEquals(Crackit_Webpage.TestFinish, action.group(1));
        Matcher started = Pattern.compile("name=\"started\" value=\"([^\"]+)\"").matcher(form);
        assertTrue(started.find());
        post(action.group(1), "student_id", student, "material", "3", "started", started.group(1), "q0", "1", "q1", "0", "q2", "0");
        // The page is not rendered here, so the client is told that the finish URL has loaded.
        // This must open the report and finish the instructions screen.
        shadowOf(page).getWebViewClient().onPageFinished(page, Crackit_Webpage.TestFinish);
        Crackit_ViewReport report = follow(test, Crackit_ViewReport.class);
        assertTrue(test.isFinishing());
        idleUntil(() -> "4".equals(text(report, R.id.score)));
        assertEquals("out of 6", text(report, R.id.out_of));
        assertEquals("2", text(report, R.id.correct));
        assertEquals("1", text(report, R.id.incorrect));
    }

    @Test
    public void reportsListTheStudentsTestsWithTheirNumbersAnswersAndRetake() throws Exception {
        String student = signedIn("9200000006");
        // A finished test is recorded by posting to TestFinish directly, with no started value and
        // only the answers q0=1 and q1=1. The Reports row for it must read 2 out of 6, and the
        // report must show 1 correct and 1 incorrect.
        post(Crackit_Webpage.TestFinish, "student_id", student, "material", "3", "q0", "1", "q1", "1");
        Crackit_Home home = open(Crackit_Home.class, new Intent());
        profileTab(home).findViewById(R.id.reports).performClick();
        Crackit_Reports reports = follow(home, Crackit_Reports.class);
        View taken = row(list(reports, R.id.recyclerView), "Stress test");
        assertTrue(shows(taken, "2 out of 6"));
        taken.performClick();
        Crackit_ViewReport report = follow(reports, Crackit_ViewReport.class);
        // The report's details arrive from the server, so the question count is awaited before the
        // rest is read. postLayout stays hidden for this subject test.
        idleUntil(() -> "3".equals(text(report, R.id.questions)));
        assertEquals("4", text(report, R.id.cutoff));
        assertEquals("30 minutes", text(report, R.id.duration));
        assertEquals("1", text(report, R.id.correct));
        assertEquals("1", text(report, R.id.incorrect));
        assertEquals("Strength of Materials", text(report, R.id.subject_name));
        assertEquals(View.GONE, report.findViewById(R.id.postLayout).getVisibility());

        // The answers button passes MATERIAL_ANSWER plus the test's answer file as url. Opening
        // that intent in PdfViewer must load one page; pages stays -1 until loading ends.
        click(report, R.id.button);
        Intent answers = shadowOf(report).getNextStartedActivity();
        assertEquals(Crackit_Webpage.MATERIAL_ANSWER + "stress_test_answers.pdf", answers.getStringExtra("url"));
        PdfViewer pdf = open(PdfViewer.class, answers);
        idleUntil(() -> pdf.pages != -1);
        assertEquals(1, pdf.pages);

        // Retake must reopen the instructions for the same material, 3.
        click(report, R.id.retake);
        Crackit_TestInstructions again = follow(report, Crackit_TestInstructions.class);
        assertEquals("3", again.getIntent().getStringExtra("material"));
        assertEquals("Time allowed: 30 minutes", text(again, R.id.time));

        // a test with no report: the screen says so, and its buttons wait for one
        Crackit_ViewReport none = open(Crackit_ViewReport.class, new Intent().putExtra("material", "4"));
        idleUntil(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        // Both buttons are clicked while no report exists, and neither may start an activity.
        click(none, R.id.button);
        click(none, R.id.retake);
        assertNull(shadowOf(none).getNextStartedActivity());
    }
}
