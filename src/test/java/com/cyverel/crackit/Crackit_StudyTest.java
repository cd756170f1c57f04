/*
 * Walks the study screens the way a student taps through them, under Robolectric. Each test signs
 * a student in by phone number and may record payments for that student through the backend api.
 * It then opens a screen with hand-built extras, or follows the activity a row or button click
 * started. Along the way it asserts on the texts, visibility and intent extras each screen shows
 * or passes on. Payments are tied to the id that signedIn returns, and the expected names and
 * prices are the data the backend answers with.
 */
package com.cyverel.crackit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.cyverel.crackit.gate.chapt.Crackit_GateChapt;
import com.cyverel.crackit.gate.dept.Crackit_GateDept;
import com.cyverel.crackit.gate.subs.Crackit_GateSub;
import com.cyverel.crackit.homes.Crackit_Home;
import com.cyverel.crackit.homes.fragment.exam.Crackit_ExamFragment;
import com.cyverel.crackit.homes.fragment.home.Crackit_HomeFragment;
import com.cyverel.crackit.homes.fragment.home.chapters.Crackit_Chapters;
import com.cyverel.crackit.homes.fragment.home.depart.Crackit_Department;
import com.cyverel.crackit.homes.fragment.home.posts.Crackit_Post;
import com.cyverel.crackit.homes.fragment.home.subject.Crackit_Subjects;
import com.cyverel.crackit.homes.fragment.home.subject.material.Crackit_Materials;
import com.cyverel.crackit.homes.fragment.profile.Crackit_ProfileFragment;
import com.cyverel.crackit.homes.viewal.Crackit_ViewAll;
import com.cyverel.crackit.homes.viewal.Crackit_ViewAllAdapter;
import com.cyverel.crackit.myenroll.Crackit_MyCourse;
import com.cyverel.crackit.navigation.Crackit_TestimonialDetail;
import com.cyverel.crackit.navigation.exam.Crackit_ExamUpdates;
import com.cyverel.crackit.notify.Crackit_Notification;
import com.cyverel.crackit.test.Crackit_TestInstructions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Crackit_StudyTest extends AppTestBase {

    /**
     * Home keeps its scroll view hidden until its lists have loaded, and a failed request leaves
     * it gone, as the failure test checks. Waiting for it to be visible is therefore waiting for
     * the load.
     */
    private static Crackit_Home home() {
        Crackit_Home home = open(Crackit_Home.class, new Intent());
        idleUntil(() -> home.findViewById(R.id.scroll_view) != null && home.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void homeShowsEveryListAndItsLinksOpenTheirScreens() throws Exception {
        String student = signedIn("9100000001");
        // Paying for subject 1 gives this student a purchase; the card checked further down then
        // names Strength of Materials, and its start button opens that subject's chapters.
        api("payment", "amount", "299", "payment_id", "pay_home", "subject_id", "1", "material", "0", "student_id", student);
        Crackit_Home home = home();
        assertEquals(2, rows(list(home, R.id.recyclerView)).size());
        // Price formats differ between screens: these rows show ₹399 with no space, while the
        // subject and department screens show ₹ 1499 with one, so each assertion must match its
        // own screen exactly.
        assertTrue(shows(row(list(home, R.id.based), "Thermodynamics"), "₹399"));
        assertTrue(shows(row(list(home, R.id.popular), "Fluid Mechanics"), "Free"));
        // Each discover row is a section holding its own list and view-all button, so it is kept
        // both to search the nested list and to click view-all further down.
        View section = row(list(home, R.id.discover), "Exam updates");
        row(section.findViewById(R.id.recyclerview), "GATE 2027 announced");
        row(list(home, R.id.courseRecyclerView), "Electrical Engineering");
        row(list(home, R.id.gateRecyclerView), "Civil Engineering");

        assertEquals("Strength of Materials", text(home, R.id.c_name));
        click(home, R.id.start);
        assertEquals("Strength of Materials", follow(home, Crackit_Chapters.class).getIntent().getStringExtra("sub_name"));
        section.findViewById(R.id.viewAll).performClick();
        assertEquals("Exam updates", text(follow(home, Crackit_ViewAll.class), R.id.title));
        click(home, R.id.courses);
        follow(home, Crackit_HomeCourseView.class);
        click(home, R.id.gate);
        follow(home, Crackit_GateDept.class);
        click(home, R.id.purchased);
        follow(home, Crackit_MyCourse.class);
        click(home, R.id.notification);
        follow(home, Crackit_Notification.class);

        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigation);
        // Selecting a tab swaps the fragment in R.id.frame through a transaction that runs on the
        // main looper, so the looper is idled before findFragmentById can see the new fragment.
        tabs.setSelectedItemId(R.id.exam);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Crackit_ExamFragment);
        tabs.setSelectedItemId(R.id.profile);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment profile = home.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(profile instanceof Crackit_ProfileFragment);
    }

    @Test
    public void aCourseWithPostsLeadsDownToAChaptersMaterials() throws Exception {
        signedIn("9100000002");
        Crackit_Home home = home();
        // The path runs course, post, department, subject, chapter, then that chapter's materials,
        // each screen being the one the previous tap started.
        row(list(home, R.id.recyclerView), "Engineering Services").performClick();
        Crackit_Post posts = follow(home, Crackit_Post.class);
        assertEquals("Engineering Services", text(posts, R.id.title));
        row(list(posts, R.id.recyclerView), "Assistant Engineer").performClick();
        Crackit_Department departments = follow(posts, Crackit_Department.class);
        row(list(departments, R.id.recyclerView), "Mechanical Engineering").performClick();
        Crackit_Subjects subjects = follow(departments, Crackit_Subjects.class);
        assertEquals("₹ 1499", text(subjects, R.id.price));
        // Expand reveals the description web view, which stays hidden until tapped; the later
        // test's two clicks show that it toggles.
        click(subjects, R.id.expand);
        assertEquals(View.VISIBLE, subjects.findViewById(R.id.webView).getVisibility());
        row(list(subjects, R.id.recyclerView), "Thermodynamics").performClick();
        Crackit_Chapters chapters = follow(subjects, Crackit_Chapters.class);
        // Counts appear as labels with the apostrophe, as in 1 Video's, and the buy label embeds
        // the price, as in Buy (₹399).
        assertEquals("1 Video's", text(chapters, R.id.videoCount));
        assertEquals("Buy (₹399)", text(chapters, R.id.buy));
        row(list(chapters, R.id.recyclerView), "Laws of Thermodynamics").performClick();
        Crackit_ViewMaterials materials = follow(chapters, Crackit_ViewMaterials.class);
        assertEquals("Laws of Thermodynamics", text(materials, R.id.title));
        // The returned row is unused; the call stands as the check that a material with this name
        // is listed.
        row(list(materials, R.id.recyclerView), "Thermodynamics test");
    }

    @Test
    public void theGateCourseLeadsFromDepartmentsToAChaptersMaterials() throws Exception {
        signedIn("9100000003");
        Crackit_Home home = home();
        click(home, R.id.gate);
        Crackit_GateDept departments = follow(home, Crackit_GateDept.class);
        assertEquals("Gate Courses", text(departments, R.id.title));
        View civil = row(list(departments, R.id.recyclerView), "Civil Engineering");
        // A discounted department shows its price and its offer percentage in the same row.
        assertTrue(shows(civil, "₹ 799") && shows(civil, "20% offer"));
        civil.performClick();
        Crackit_GateSub subjects = follow(departments, Crackit_GateSub.class);
        row(list(subjects, R.id.recyclerView), "Strength of Materials").performClick();
        Crackit_GateChapt chapters = follow(subjects, Crackit_GateChapt.class);
        row(list(chapters, R.id.recyclerView), "Stress and Strain").performClick();
        Crackit_ViewMaterials materials = follow(chapters, Crackit_ViewMaterials.class);
        assertEquals(3, rows(list(materials, R.id.recyclerView)).size());
        // R.id.text is the empty-list message: it is gone here with three materials, and shown on
        // My Subjects before any purchase.
        assertEquals(View.GONE, materials.findViewById(R.id.text).getVisibility());
    }

    @Test
    public void aChaptersMaterialsOpenByTypeAndLockedOnesAskForAPurchase() throws Exception {
        signedIn("9100000004");
        // Opened directly by chapter name and id: chapter 1 holds a video, a test and locked
        // notes, and chapter 2 holds a PDF.
        Crackit_ViewMaterials stress = open(Crackit_ViewMaterials.class, new Intent().putExtra("chapterName", "Stress and Strain").putExtra("chapterId", "1"));
        row(list(stress, R.id.recyclerView), "Stress basics").performClick();
        Crackit_TestimonialDetail video = follow(stress, Crackit_TestimonialDetail.class);
        assertEquals("Stress basics", text(video, R.id.title));
        click(video, R.id.play);
        Crackit_VideoPlayer player = follow(video, Crackit_VideoPlayer.class);
        assertEquals(Crackit_Webpage.MATERIAL_VIDEO + "1", player.getIntent().getStringExtra("url"));

        row(list(stress, R.id.recyclerView), "Stress test").performClick();
        assertEquals("Stress test", text(follow(stress, Crackit_TestInstructions.class), R.id.title));

        row(list(stress, R.id.recyclerView), "Stress notes").performClick();
        // A locked material only raises this dialog and starts nothing, so the next started
        // activity stays null.
        AlertDialog locked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(locked.isShowing());
        assertEquals("Purchase the course or subject to access this material", ((TextView) locked.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(stress).getNextStartedActivity());

        Crackit_ViewMaterials matrices = open(Crackit_ViewMaterials.class, new Intent().putExtra("chapterName", "Linear Algebra").putExtra("chapterId", "2"));
        row(list(matrices, R.id.recyclerView), "Matrices").performClick();
        Intent started = shadowOf(matrices).getNextStartedActivity();
        assertEquals(Crackit_PdfViewer.class.getName(), started.getComponent().getClassName());
        // setClass points the started intent at PdfViewer while keeping its extras, such as title
        // and url, and that activity is built from it.
        PdfViewer pdf = Robolectric.buildActivity(PdfViewer.class, started.setClass(matrices, PdfViewer.class)).setup().get();
        assertEquals("Matrices", text(pdf, R.id.title));
        // pages stays -1 until the document loads. The PDF view reads it on a worker thread and
        // posts the count back to the main looper, so the wait ends when it changes, here to 2.
        idleUntil(() -> pdf.pages != -1);
        assertEquals(2, pdf.pages);

        // This document's load fails, so the error path shows the toast and pages stays -1.
        PdfViewer missing = open(PdfViewer.class, new Intent().putExtra("title", "Missing").putExtra("url", Crackit_Webpage.MATERIAL_PDF + "missing.pdf"));
        idleUntil(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, missing.pages);
    }

    @Test
    public void aSubjectsMaterialsScreenOpensFreeOnesAndSellsTheSubject() throws Exception {
        signedIn("9100000005");
        Crackit_Materials screen = open(Crackit_Materials.class, new Intent().putExtra("subject_name", "Strength of Materials")
                .putExtra("course_id", "1").putExtra("subject_id", "1").putExtra("purchased", false).putExtra("subject_price", 299)
                .putExtra("subject_thumbnail", "strength.png").putExtra("subject_description", "<p>Stress</p>"));
        assertEquals("₹ 299", text(screen, R.id.price));
        assertEquals(2, rows(list(screen, R.id.recyclerView)).size());
        row(list(screen, R.id.recyclerView), "Stress basics").performClick();
        assertEquals(Crackit_Webpage.MATERIAL_VIDEO + "stress_basics.mp4", follow(screen, Crackit_VideoPlayer.class).getIntent().getStringExtra("url"));
        row(list(screen, R.id.recyclerView), "Stress notes").performClick();
        // A locked material on this screen gives a toast, not the dialog the chapter screen uses.
        assertEquals("Please purchase the subject to view this material", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.buy);
        // The payment amount is the price times 100, so 299 becomes 29900.
        assertEquals(29900, follow(screen, Crackit_Payment.class).getIntent().getIntExtra("amount", 0));
    }

    @Test
    public void allCoursesListsPricesAndOpensTheDepartmentsSubjects() throws Exception {
        signedIn("9100000006");
        Crackit_HomeCourseView screen = open(Crackit_HomeCourseView.class, new Intent());
        RecyclerView courses = list(screen, R.id.recyclerView);
        assertTrue(shows(row(courses, "General Studies"), "Free"));
        assertTrue(shows(row(courses, "Mechanical Engineering"), "₹ 1499"));
        View discounted = row(courses, "Electrical Engineering");
        // ₹ 900 is the offer price and ₹ 1200 the full one; the ₹ 300 off is 25% of 1200, the
        // offer shown.
        assertTrue(shows(discounted, "₹ 900") && shows(discounted, "₹ 1200") && shows(discounted, "25% offer"));
        discounted.performClick();
        assertEquals("Electrical Engineering", text(follow(screen, Crackit_Subjects.class), R.id.title));
    }

    @Test
    public void viewAllOpensSubjectsAsChaptersAndExamUpdatesAsDetails() throws Exception {
        signedIn("9100000007");
        // category selects what the list holds: 0 gives subjects that open chapters, and 1 gives
        // exam updates that open a detail.
        Crackit_ViewAll subjects = open(Crackit_ViewAll.class, new Intent().putExtra("name", "Based on your interest").putExtra("id", "4").putExtra("category", "0"));
        row(list(subjects, R.id.recyclerView), "Thermodynamics").performClick();
        assertEquals("Thermodynamics", text(follow(subjects, Crackit_Chapters.class), R.id.title));
        Crackit_ViewAll updates = open(Crackit_ViewAll.class, new Intent().putExtra("name", "Exam updates").putExtra("id", "6").putExtra("category", "1"));
        row(list(updates, R.id.recyclerView), "Services exam dates").performClick();
        Crackit_TestimonialDetail detail = follow(updates, Crackit_TestimonialDetail.class);
        assertEquals("Services exam dates", text(detail, R.id.title));
        // This update's detail hides play, unlike the GATE update in the next test, whose detail
        // shows it.
        assertEquals(View.GONE, detail.findViewById(R.id.play).getVisibility());

        // an exam update's row, recycled for a subject, shows the subject's exam and post again
        RecyclerView.ViewHolder recycled = list(updates, R.id.recyclerView).findViewHolderForAdapterPosition(0);
        ((Crackit_ViewAllAdapter) list(subjects, R.id.recyclerView).getAdapter()).onBindViewHolder(recycled, 0);
        // The holder comes from an update row, so the subject bind must set these views visible
        // itself; a bind that only hides them for updates would leave them gone.
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.exam_name).getVisibility());
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.post).getVisibility());
    }

    @Test
    public void examUpdatesListOnTheirScreenAndTabAndOpenTheirDetail() throws Exception {
        signedIn("9100000008");
        Crackit_ExamUpdates screen = open(Crackit_ExamUpdates.class, new Intent());
        View gate = row(list(screen, R.id.recyclerView), "GATE 2027 announced");
        assertEquals(View.VISIBLE, gate.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
        gate.performClick();
        Crackit_TestimonialDetail detail = follow(screen, Crackit_TestimonialDetail.class);
        assertEquals("GATE 2027 announced", text(detail, R.id.title));
        // The detail receives the thumbnail as the exam-update-images prefix plus the file name.
        assertEquals(Crackit_Webpage.EXAM_UPDATES_IMAGES + "gate2027.png", detail.getIntent().getStringExtra("thumbnail"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.play).getVisibility());

        // Volley's RequestQueue.start launches its own NetworkDispatcher threads, four by default.
        // An unchanged count after the home and exam tabs load therefore means no new queue was
        // started.
        long dispatchers = volleyThreads();
        Crackit_Home home = home();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.exam);
        shadowOf(Looper.getMainLooper()).idle();
        row(list(home, R.id.recyclerView), "Services exam dates");
        // the home tab, its sections and the exam tab send on the app's one request queue
        assertEquals(dispatchers, volleyThreads());

        // the home tab is shown again and left before its answer comes
        home.DisplayPage(new Crackit_HomeFragment());
        home.getSupportFragmentManager().executePendingTransactions();
        home.DisplayPage(new Crackit_ExamFragment());
        home.getSupportFragmentManager().executePendingTransactions();
        // One second of wall-clock time, not looper time, gives the discarded home tab's reply
        // room to arrive; the exam list must still be showing afterwards.
        long answered = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > answered);
        row(list(home, R.id.recyclerView), "Services exam dates");
    }

    /**
     * Counts every live NetworkDispatcher thread in the JVM, including ones left from earlier
     * work, so only the before-and-after difference is compared.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void listsStopLoadingAndSaySoWhenTheirRequestFails() {
        // no student is saved, so no list's request can be sent
        Intent department = new Intent().putExtra("course", "2").putExtra("post", "1").putExtra("dept", "3").putExtra("deptName", "Mechanical Engineering")
                .putExtra("deptImage", "x").putExtra("deptDesc", "").putExtra("access", 1).putExtra("amount", 1499);
        // No student is signed in here; each screen must hide both its progress bar and its list
        // once its request fails.
        List<Activity> screens = List.of(open(Crackit_Subjects.class, department), open(Crackit_MyCourse.class, new Intent()),
                open(Crackit_ExamUpdates.class, new Intent()), open(Crackit_HomeCourseView.class, new Intent()), open(Crackit_Home.class, new Intent()));
        for (Activity screen : screens) {
            idleUntil(() -> screen.findViewById(R.id.progressbar).getVisibility() == View.GONE);
            // Home holds its lists inside scroll_view, while the other screens use a single
            // recycler view.
            int list = screen instanceof Crackit_Home ? R.id.scroll_view : R.id.recyclerView;
            assertEquals(View.GONE, screen.findViewById(list).getVisibility());
        }
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        // Five screens give five toasts, so each failed request must show its message exactly
        // once.
        assertEquals(screens.size(), ShadowToast.shownToastCount());
    }

    @Test
    public void mySubjectsListsPurchasesAndOpensEachByItsKind() throws Exception {
        String student = signedIn("9100000009");
        Crackit_MyCourse empty = open(Crackit_MyCourse.class, new Intent());
        idleUntil(() -> empty.findViewById(R.id.text).getVisibility() == View.VISIBLE);

        // subject_id 1 with material 0 buys one subject. subject_id 0 buys a whole department
        // whose id rides in material, the same pair the department buy button sends in the last
        // test.
        api("payment", "amount", "299", "payment_id", "pay_s", "subject_id", "1", "material", "0", "student_id", student);
        api("payment", "amount", "799", "payment_id", "pay_g", "subject_id", "0", "material", "1", "student_id", student);
        api("payment", "amount", "1499", "payment_id", "pay_d", "subject_id", "0", "material", "3", "student_id", student);
        Crackit_MyCourse mine = open(Crackit_MyCourse.class, new Intent());
        RecyclerView rows = list(mine, R.id.recyclerView);
        assertEquals(3, rows(rows).size());
        // Each purchase opens by its kind: the subject goes to chapters marked purchased, Civil
        // Engineering to the GATE subject list, and Mechanical Engineering to the subjects screen
        // with its purchased badge.
        row(rows, "Strength of Materials").performClick();
        assertTrue(follow(mine, Crackit_Chapters.class).getIntent().getBooleanExtra("purchased", false));
        row(rows, "Civil Engineering").performClick();
        follow(mine, Crackit_GateSub.class);
        row(rows, "Mechanical Engineering").performClick();
        assertEquals(View.VISIBLE, follow(mine, Crackit_Subjects.class).findViewById(R.id.purchased).getVisibility());
    }

    @Test
    public void subjectScreensShowPriceAndPurchaseStatesAsTheirExtrasSay() throws Exception {
        signedIn("9100000010");
        Intent chapter = new Intent().putExtra("course", "1").putExtra("post", "").putExtra("dept", "1").putExtra("subject", "1").putExtra("sub_name", "S").putExtra("sub_desc", "<p>d</p>").putExtra("thumbnail", "t.png")
                .putExtra("chapter", "2").putExtra("video", "0").putExtra("pdf", "").putExtra("testseries", "1").putExtra("amount", 299);
        for (Class<? extends android.app.Activity> screen : java.util.List.of(Crackit_Chapters.class, Crackit_GateChapt.class)) {
            // access 0 means free: buy reads Free Access and is disabled, video 0 and an empty pdf
            // hide those two rows, and chapter 2 reads 2 Chapter's.
            android.app.Activity free = open(screen, new Intent(chapter).putExtra("access", 0));
            assertEquals("Free Access", text(free, R.id.buy));
            assertFalse(free.findViewById(R.id.buy).isEnabled());
            assertEquals(View.GONE, free.findViewById(R.id.layoutVideo).getVisibility());
            assertEquals(View.GONE, free.findViewById(R.id.layoutPdf).getVisibility());
            assertEquals("2 Chapter's", text(free, R.id.chapterCount));
            // A paid subject that is already purchased hides buy and shows the purchased badge in
            // its place.
            android.app.Activity bought = open(screen, new Intent(chapter).putExtra("access", 1).putExtra("purchased", true));
            assertEquals(View.GONE, bought.findViewById(R.id.buy).getVisibility());
            assertEquals(View.VISIBLE, bought.findViewById(R.id.purchased).getVisibility());
            click(bought, R.id.expand);
            assertEquals(View.VISIBLE, bought.findViewById(R.id.webView).getVisibility());
            click(bought, R.id.expand);
            assertEquals(View.GONE, bought.findViewById(R.id.webView).getVisibility());
        }

        Intent dept = new Intent().putExtra("deptName", "D").putExtra("deptDesc", "<p>d</p>").putExtra("deptImage", "x").putExtra("access", 1)
                .putExtra("amount", 500).putExtra("discount", 100).putExtra("percent", 20).putExtra("dept", "1").putExtra("course", "1").putExtra("post", "");
        for (Class<? extends android.app.Activity> screen : java.util.List.of(Crackit_Subjects.class, Crackit_GateSub.class)) {
            android.app.Activity offer = open(screen, dept);
            // Amount 500 with discount 100 shows ₹ 400 beside ₹ 500. The percent comes from its
            // own extra and is not worked out from these two.
            assertEquals("₹ 400", text(offer, R.id.dis_price));
            assertEquals("₹ 500", text(offer, R.id.price));
            assertEquals("20% offer", text(offer, R.id.dis_percent));
            click(offer, R.id.buy);
            Intent pay = shadowOf(offer).getNextStartedActivity();
            // The amount sent to payment is the offer price times 100: (500 - 100) × 100 = 40000.
            assertEquals(40000, pay.getIntExtra("amount", 0));
            assertEquals("0", pay.getStringExtra("subject_id"));
            assertEquals("1", pay.getStringExtra("material"));
            // Copying dept keeps discount 0 and access 0 out of the base extras, which the offer
            // case of the next screen in the loop reuses unchanged.
            android.app.Activity plain = open(screen, new Intent(dept).putExtra("discount", 0));
            assertEquals("₹ 500", text(plain, R.id.price));
            assertEquals(View.GONE, plain.findViewById(R.id.dis_price).getVisibility());
            // A free department shows Free and hides its buy button.
            android.app.Activity free = open(screen, new Intent(dept).putExtra("access", 0));
            assertEquals("Free", text(free, R.id.price));
            assertEquals(View.GONE, free.findViewById(R.id.buy).getVisibility());
        }
    }
}
