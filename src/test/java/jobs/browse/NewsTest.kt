package jobs.browse

import com.appboy.Appboy
import com.appboy.enums.CardCategory
import com.appboy.models.cards.CaptionedImageCard
import com.brilato.android.ui.activities.newsfeed.NewsFeedActivity
import com.brilato.qatar.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.Backend
import start.StartedApplication
import java.util.EnumSet

@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class NewsTest {

    /** H8: the news feed shows the offer cards on one tab and the announcements on the other; tapping an offer marks it read. */
    @Test
    fun offersAndAnnouncements() {
        Seed.qatarWestBay()
        val now = System.currentTimeMillis() / 1000
        val offer = CaptionedImageCard("c1", "https://brilato.com/?rest_id=102", now, EnumSet.of(CardCategory.ADVERTISING),
            "", "2 for 1 pizza", "Tonight only")
        // Cards as Braze delivers them to the device.
        Appboy.getInstance(RuntimeEnvironment.getApplication()).feedCards.addAll(listOf(offer,
            CaptionedImageCard("c2", null, now, EnumSet.of(CardCategory.ANNOUNCEMENTS), "", "Menu update", "New desserts")))

        val news = Robolectric.buildActivity(NewsFeedActivity::class.java).setup().get()
        val root = news.window.decorView
        Backend.idleUntil { root.layOut(); root.withText("2 for 1 pizza").isNotEmpty() && root.withText("Menu update").isNotEmpty() }
        root.rowOf("2 for 1 pizza").tap()
        assertTrue(offer.isClicked)
    }
}
