/*
 * Builds a scrolling coloring home screen in Jetpack Compose and hosts it in a Fragment through a
 * ComposeView created in onCreateView. drawContent stacks a background image, a title and two
 * white panels, then calls drawHeader to add a row of two cards below the panels. Each panel has a
 * header row with a link and a horizontal list fed by one of the two fixed CategoryItem lists. The
 * first list renders through drawCategoryItem, which opens CategoryItemsActivity with an integer
 * "code", and the second through drawOfflineItem, which opens OffLineTypeActivity. Every
 * navigation runs inside a click handler and uses requireActivity, context or the fragment's
 * startActivity, so it needs the fragment to be attached when the click arrives.
 */
package app.coloring.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.Leenah.coloringbook.CategoriesActivity
import com.Leenah.coloringbook.CategoryItemsActivity
import com.clean.scanlibrary.camera.NewCameraMagnifygActivity
import com.delai.huayingshiguang.R
import com.example.coloring_book.activity.ActivityImageCategory
import com.example.coloring_book.activity.OffLineTypeActivity

/**
 * Holds no state of its own beyond the two item lists, so the whole screen is rebuilt from scratch
 * each time the view is recreated.
 */
class ColoringHomeFragment : Fragment() {
    /**
     * Returns a fresh ComposeView each call, so a view recreated after a back-stack return or
     * configuration change gets a new composition rather than reusing the old one.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // requireContext throws if the fragment is not attached, which cannot happen while the
        // fragment manager is calling onCreateView.
        val composeView = ComposeView(requireContext())
        // MATCH_PARENT in both directions lets the Compose content fill whatever container the
        // fragment is placed in.
        composeView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // MaterialTheme supplies the typography and colors that the Text and Card calls below fall
        // back on for any style not set explicitly.
        composeView.setContent {
            MaterialTheme {
                drawContent()
            }
        }
        return composeView
    }


    /**
     * Pairs a label with a drawable id; the title also acts as the lookup key for the code or
     * extra chosen when an item is clicked.
     */
    data class CategoryItem(
        val title: String,
        @DrawableRes val resIcon: Int
    )

    /**
     * Feeds the first panel's LazyRow; each entry is turned into a clickable tile by
     * drawCategoryItem.
     */
    val firstRowItems = listOf(
        CategoryItem("", R.drawable.icon_katong),
        CategoryItem("", R.drawable.icon_xianhua),
        CategoryItem("", R.drawable.icon_dongwu),
    )

    /**
     * Feeds the second panel's LazyRow; each entry is turned into a clickable tile by
     * drawOfflineItem.
     */
    val secondRowItems = listOf(
        CategoryItem("", R.drawable.icon_shuiguo),
        CategoryItem("", R.drawable.icon_zimu),
        CategoryItem("", R.drawable.icon_shuzi),
    )

    /**
     * Lays out the full screen; the outer Column scrolls vertically, while the inner Box has a
     * fixed 1000dp height, so all content is positioned inside that fixed area.
     */
    @Composable
    fun drawContent() {
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color(0xFFDAFAFD))
                .verticalScroll(rememberScrollState())
        ) {
            // Box draws its children on top of each other, so the 200dp header image sits behind
            // the Column that follows it instead of pushing it down.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1000.dp)
            ) {
                // Only the top 200dp carries this image; the rest of the 1000dp area shows the
                // Column's solid background color.
                Image(
                    painter = painterResource(R.drawable.ic_head_jianbian_bg),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )
                // Children of this Column stack vertically, so the title, both panels and the
                // cards from drawHeader appear in that order.
                Column(Modifier.fillMaxWidth()) {
                    // The 38dp top padding places the centered title over the header image drawn
                    // behind it.
                    Text(
                        "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 38.dp, start = 0.dp, bottom = 0.dp, end = 0.dp),
                        fontSize = 22.sp,
                        color = Color(0xFF292929),
                        textAlign = TextAlign.Center
                    )
                    // First panel, 216dp tall with 20dp side margins; its white background image
                    // is drawn first so the content Column paints over it.
                    Box(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                            .fillMaxWidth()
                            .height(216.dp)
                    ) {
                        // FillBounds stretches the image to the panel's exact size, ignoring its
                        // aspect ratio.
                        Image(
                            painter = painterResource(R.drawable.icon_white_bg),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                        // The 20dp horizontal padding insets the header row and list from the
                        // panel's rounded background.
                        Column(
                            modifier = Modifier
                                .height(300.dp)
                                .padding(horizontal = 20.dp),
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 15.dp),
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // weight(1f) makes this inner Row take the width left after the
                                // link Text is measured, which pushes the link to the panel's
                                // right edge.
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .weight(1f)
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.icon_fenlei_s),
                                        contentDescription = "",
                                    )
                                    Text("", fontSize = 14.sp, color = Color(0xFF444444))
                                }
                                // Opens CategoriesActivity from the hosting activity when the link
                                // is tapped.
                                Text(
                                    "",
                                    modifier = Modifier
                                        .clickable(onClick = {
                                            requireActivity().startActivity(
                                                Intent(
                                                    requireActivity(),
                                                    CategoriesActivity::class.java
                                                )
                                            )
                                        }),
                                    fontSize = 12.sp,
                                    color = Color(0xFF7FCCCE)
                                )
                            }
                            // LazyRow scrolls horizontally and composes only the tiles that are on
                            // screen, each 150dp tall to match the row height.
                            LazyRow(
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .fillMaxWidth()
                                    .height(150.dp),
                            ) {
                                // Each entry of firstRowItems becomes one tile through
                                // drawCategoryItem.
                                items(firstRowItems) {
                                    drawCategoryItem(it)
                                }
                            }
                        }
                    }

                    //离线绘画
                    Box(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                            .fillMaxWidth()
                            .height(216.dp)
                    ) {
                        // Same stretched white background as the first panel, so both panels share
                        // one look.
                        Image(
                            painter = painterResource(R.drawable.icon_white_bg),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                        // Mirrors the first panel's content layout, differing only in its icon,
                        // link target and item list.
                        Column(
                            modifier = Modifier
                                .height(300.dp)
                                .padding(horizontal = 20.dp),
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 15.dp),
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // As in the first panel, weight(1f) pushes the link Text to the
                                // right edge.
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .weight(1f)
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.icon_lixian_icon),
                                        contentDescription = "",
                                    )
                                    Text("", fontSize = 14.sp, color = Color(0xFF444444))
                                }
                                // Opens ActivityImageCategory from the hosting activity.
                                Text(
                                    "",
                                    modifier = Modifier
                                        .clickable(onClick = {
                                            requireActivity().startActivity(
                                                Intent(
                                                    requireActivity(),
                                                    ActivityImageCategory::class.java
                                                )
                                            )
                                        }),
                                    fontSize = 12.sp,
                                    color = Color(0xFF7FCCCE)
                                )
                            }
                            // Horizontal list of the secondRowItems tiles, laid out exactly like
                            // the first panel's list.
                            LazyRow(
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .fillMaxWidth()
                                    .height(150.dp),
                            ) {
                                // Each entry of secondRowItems becomes a tile through
                                // drawOfflineItem.
                                items(secondRowItems) {
                                    drawOfflineItem(it)
                                }
                            }
                        }
                    }

                    // Called inside the inner Column, so the Text and Row it emits become further
                    // children of that Column and appear below the second panel.
                    drawHeader()
                }
            }
        }
    }

    /**
     * Emits its Text and Row straight into the caller's layout with no wrapper, so their placement
     * depends on where it is called.
     */
    @Composable
    fun drawHeader() {
        Text(
            "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 30.dp, end = 20.dp),
            color = Color(0xFF2E2E2E),
            fontSize = 16.sp,
        )
        // Two fixed-width 160dp cards side by side; the 7dp end and 8dp start paddings form the
        // gap between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp, start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Transparent card color with 2dp elevation gives a shadowed outline without a filled
            // background.
            Card(
                modifier = Modifier
                    .width(160.dp)
                    .padding(end = 7.dp)
                    .clickable {
                        // Both cards open the same activity through its launch helper and differ
                        // only in the integer passed, 9 here and 10 in the second card.
                        NewCameraMagnifygActivity.launch(
                            requireActivity(),
                            9,
                            true
                        )
                    },
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(Color.Transparent),
                elevation = CardDefaults.cardElevation(2.dp)
            ) {
                Text(
                    "",
                    color = Color(0xFF007300),
                    fontSize = 12.sp
                )
            }
            // Second card, identical to the first except for its padding side and the integer
            // passed to launch.
            Card(
                modifier = Modifier
                    .width(160.dp)
                    .padding(start = 8.dp)
                    .clickable {
                        NewCameraMagnifygActivity.launch(
                            requireActivity(),
                            10,
                            true
                        )
                    },
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(Color.Transparent),
                elevation = CardDefaults.cardElevation(2.dp)
            ) {
                Text(
                    "",
                    color = Color(0xFF007300),
                    fontSize = 12.sp
                )
            }
        }
    }

    /**
     * Builds one tile of the first list: an icon on top and a rounded label under it, spaced apart
     * by SpaceBetween across the 150dp height.
     */
    @Composable
    fun drawCategoryItem(item: CategoryItem) {
        // The whole tile is the click target, since the clickable modifier sits on the outer
        // Column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = {
                    // Maps the category title to the code expected by the items screen
                    val categoryCode =
                        when (item.title) {
                            "鲜花" -> 1
                            "卡通" -> 2
                            "动物" -> 3
                            "食物" -> 4
                            "交通" -> 5
                            "自然" -> 6
                            else -> 0
                        }
                    Intent(context, CategoryItemsActivity::class.java).apply {
                        // The screen is started with the new-task flag set.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The receiving screen reads "code" as an Int; for example, a title of
                        // "动物" sends 3, while any title not listed sends 0.
                        putExtra("code", categoryCode)
                    }.also {
                        startActivity(it)
                    }
                })
                .height(150.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon keeps its intrinsic size; the tile does not scale it.
            Image(painter = painterResource(id = item.resIcon), contentDescription = "")
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .height(22.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(color = Color(0xFF70BEF6))
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = item.title,
                    fontSize = 14.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * Builds one tile of the second list with the same layout as drawCategoryItem; only the click
     * action differs.
     */
    @Composable
    fun drawOfflineItem(item: CategoryItem) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Built from requireActivity, so a click that arrives after the fragment
                    // detaches throws instead of navigating.
                    val intent =
                        Intent(requireActivity(), OffLineTypeActivity::class.java)
                    // Adds a "classify" extra chosen by title; a title that matches no branch
                    // leaves the intent without that extra.
                    when (item.title) {
                        "" -> intent.putExtra("classify", "")
                        "" -> intent.putExtra("classify", "")
                        "" -> intent.putExtra("classify", "")
                    }
                    // Uses the fragment's startActivity, which forwards to the hosting activity.
                    startActivity(intent)
                }
                .height(150.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Drawn at its intrinsic size, like the icon in drawCategoryItem.
            Image(
                painter = painterResource(id = item.resIcon),
                contentDescription = "",
            )

            Box(
                modifier = Modifier
                    .size(60.dp)
                    .height(22.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(color = Color(0xFF70BEF6))
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = item.title,
                    fontSize = 14.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
