/*
 * Builds a drawing home screen as a fragment whose whole interface is Jetpack Compose, hosted in a
 * ComposeView that onCreateView creates. RenderContent places a header, two large launch buttons
 * and a fixed-height card list built from menuItems inside one vertically scrolling column. Every
 * tap starts another activity. The list cards choose their target by matching the item's title
 * string, and the "学画画" card first requests storage permissions through PermissionX. The fragment
 * keeps no mutable state beyond its two read-only lists, so recomposition only redraws the same
 * content.
 */
package app.coloring.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment

import com.base.toolslibrary.activity.draw.DrawActivity
import com.clean.pic_toolslibrary.ToolsWaterMarkActivity
import com.base.toolslibrary.draw.Drawing3Activity
import com.clean.pic_toolslibrary.ToolsPictureBlurActivity
import com.delai.huayingshiguang.R
import com.permissionx.guolindev.PermissionX

/**
 * The composables are member functions so their click lambdas can reach this fragment's
 * requireActivity, view and startActivity; requireActivity throws if a tap is handled while the
 * fragment is not attached.
 */
class DrawMenuFragment : Fragment() {

    val itemCards = listOf(
        ItemCard("照片绘画", R.drawable.icon_zhaopian, R.drawable.icon_zhaopian_bg),
        ItemCard("跟图绘画", R.drawable.icon_gentu, R.drawable.icon_yellow_bg),
        ItemCard("形状绘画", R.drawable.icon_xingzhuang, R.drawable.icon_zhaopian_bg),
        ItemCard("添加水印", R.drawable.icon_add_water, R.drawable.icon_yellow_bg),
        ItemCard("马赛克", R.drawable.icon_mask, R.drawable.icon_zhaopian_bg),
        ItemCard("特效图", R.drawable.icon_weitu, R.drawable.icon_yellow_bg)
    )

    /**
     * Each entry becomes one card in RenderToolList. The title is shown as text and also serves as
     * the key that RenderItemCard's when matches, so renaming a title without changing the
     * matching branch leaves that card doing nothing.
     */
    val menuItems = listOf(
        ItemData(
            "学画画",
            "根据步骤 轻松绘画",
            Color(0xFF50B8D4),
            R.drawable.icon_zhaopian_huihua, 
            R.drawable.icon_zhaopian_bg
        ),
        ItemData(
            "跟图绘画",
            "根据图片操作 易上手",
            Color(0xFF46B3E6),
            R.drawable.icon_gentu_huihua, 
            R.drawable.icon_gentu_bg
        ),
        ItemData(
            "形状绘画",
            "各种形状基础绘画 创意不设限",
            Color(0xFF479FF8),
            R.drawable.icon_xingzhuang_huihua, 
            R.drawable.icon_xingzhuang_bg
        ),

        ItemData(
            "马赛克",
            "一键生成效果 保护隐私",
            Color(0xFF6590D6),
            R.drawable.icon_msk, 
            R.drawable.icon_msk_bg
        )
    )


    
    /**
     * Root composable, called once from the Scaffold content in onCreateView.
     */
    @Composable
    fun RenderContent() {
        // The whole page scrolls as one column; the LazyColumn inside it has a fixed height, which
        // keeps this nesting from giving it unbounded height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFFFFFFF))
                .verticalScroll(rememberScrollState()),
        ) {
            // Call order sets the vertical order on screen: header, then the two buttons, then the
            // titled list.
            RenderHeader()
            RenderToolButtons()
            RenderToolList()
        }
    }
    
    @Composable
    fun RenderHeader() {
        // Box children are drawn in order, so the background image comes first and the Row is
        // painted over it within the fixed 200dp height.
        Box(
            modifier = Modifier.fillMaxWidth().height(200.dp)
        ) {
            // 背景图
            Image(
                painter = painterResource(R.drawable.ic_head_jianbian_bg),
                contentDescription = "画影拾光背景",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            
            Row(
                modifier = Modifier.fillMaxWidth().padding(38.dp, 37.dp, 40.dp, 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the text column all the row width left over after the icon
                // image is measured.
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "画影拾光",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF2E2E2E),
                        fontSize = 22.sp,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = "打开即画，让每笔都有温度",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF929292),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                }
                Image(
                    painter = painterResource(R.drawable.icon_top),
                    contentDescription = "顶部图标",
                )
            }
        }
    }

    @Composable
    fun RenderToolButtons() {
        // Two equal-weight boxes split the 100dp-high row in half after the 20dp side padding.
        Row(
            modifier = Modifier.fillMaxWidth().height(100.dp)
                .padding(start = 20.dp, end = 20.dp)
        ) {
            // clickable comes before padding, so the 5dp end padding is part of the tappable area.
            // Together with the second box's 6dp start padding, this leaves an 11dp visual gap
            // between the buttons.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable() {
                        // Starts the activity with no extras; nothing is returned to this
                        // fragment.
                        val intent = Intent(requireActivity(), DrawActivity::class.java)
                        startActivity(intent)
                    }
                    .weight(1f)
                    .height(100.dp)
                    .padding(end = 5.dp),
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_cuangyi_bg),
                    contentDescription = "创意画板背景",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // Overlays the label column and the right-hand icon on the background image, inset
                // 20dp from the left and 15dp from the top.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 15.dp),
                ) {
                    Column {
                        Text(
                            text = "创意画板",
                            color = Color(0xFFFFFFFF),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // A 50x18dp box stacks the white shape image under the centred "去画画" text
                        // to form a small pill; the 2dp bottom padding raises the text inside it.
                        Box(
                            modifier = Modifier.width(50.dp).height(18.dp)
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_white_juxing),
                                contentDescription = "白色矩形",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                            Text(
                                text = "去画画",
                                modifier = Modifier.fillMaxSize().padding(bottom = 2.dp),
                                color = Color(0xFF6A6CFF),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    Image(
                        painter = painterResource(R.drawable.icon_huaban),
                        contentDescription = "画板图标",
                        modifier = Modifier.padding(start = 5.dp, top = 18.dp, end = 5.dp),
                    )
                }
            }
            // Same layout as the first button. Here weight comes before clickable, which has no
            // effect on the result because weight is read by the parent Row, not by the drawing
            // chain.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clickable() {
                        // Opens the watermark screen with no extras, the same way the first button
                        // opens its screen.
                        val intent = Intent(requireActivity(), ToolsWaterMarkActivity::class.java)
                        startActivity(intent)
                    }
                    .height(100.dp)
                    .padding(start = 6.dp),
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_shuiyin_bg),
                    contentDescription = "添加水印",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 15.dp),
                ) {
                    Column {
                        Text(
                            text = "添加水印",
                            color = Color(0xFFFFFFFF),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Box(
                            modifier = Modifier.width(50.dp).height(18.dp)
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_white_juxing),
                                contentDescription = "白色矩形",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                            Text(
                                text = "去添加",
                                modifier = Modifier.fillMaxSize().padding(bottom = 2.dp),
                                color = Color(0xFF6A6CFF),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    Image(
                        painter = painterResource(R.drawable.icon_shuiyin),
                        contentDescription = "水印图标",
                        modifier = Modifier.padding(start = 5.dp, top = 18.dp, end = 5.dp),
                    )
                }
            }
        }
    }

    @Composable
    fun RenderToolList() {
        // The section title is a direct child of RenderContent's Column, so it sits above the list
        // rather than inside the LazyColumn.
        Text(
            text = "绘画工具",
            modifier = Modifier.padding(start = 20.dp, top = 30.dp),
            color = Color(0xFF2E2E2E),
            fontSize = 16.sp,
        )
        // The 430dp height bounds the list inside the scrolling parent; items beyond it scroll
        // within the LazyColumn itself, and the 14dp top padding is taken from that 430dp.
        LazyColumn (
            modifier = Modifier.fillMaxWidth().height(430.dp).padding(top = 14.dp),
        ) {
            // One RenderItemCard per menuItems entry, in list order.
            items(menuItems) { item ->
                RenderItemCard(item)
            }
        }
    }

    @Composable
    fun RenderItemCard(item: ItemData) {
        // Modifier order sets the size. The padding of 20dp top and sides comes before
        // height(92.dp), so the card content is 92dp tall and each row takes 112dp. Because
        // clickable comes first, the padding margins also respond to taps.
        Box(
            modifier = Modifier.fillMaxWidth().clickable(
                onClick = {
                    when (item.title) {
                        "学画画" -> {
                            // view is the fragment's root ComposeView, so the push animation runs
                            // on the whole screen, not just the tapped card; the safe call skips
                            // it if the view is already gone.
                            view?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.view_push))
                            // Requests both storage permissions together; the result lambda
                            // receives a single allGranted flag covering the pair.
                            val request = PermissionX.init(requireActivity())
                                .permissions(
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"
                                )
                            // With PermissionX, this asks for the explain-reason callback to run
                            // before the system dialog; since that callback is empty here, the
                            // request simply continues to the system prompt.
                            request.explainReasonBeforeRequest()
                            request.onExplainRequestReason { _, _ -> }
                            request.onForwardToSettings { _, _ -> }
                            // Only the granted path acts. If either storage permission is refused,
                            // the tap ends with nothing shown, because the explain and forward-to-settings callbacks are empty
                            // handlers.
                            request.request { allGranted, _, _ ->
                                if (allGranted) {
                                    // Runs only when both permissions are granted. It passes this
                                    // fragment and the value 5 on to FileUtil.albums.
                                    FileUtil.albums(this@DrawMenuFragment, 5)
                                }
                            }
                        }

                        "形状绘画" -> {
                            // "形状绘画" and "跟图绘画" open the same Drawing3Activity; only the "标题"
                            // extra differs, "图形" here and "跟踪" for the other card, so that
                            // activity must read this key to tell them apart.
                            val intent = Intent(activity, Drawing3Activity::class.java).apply {
                                putExtra("标题","图形")
                            }
                            startActivity(intent)
                        }

                        "马赛克" -> {
                            // The mosaic card starts ToolsPictureBlurActivity with no extras.
                            val intent = Intent(requireActivity(), ToolsPictureBlurActivity::class.java)
                            startActivity(intent)

                        }

                        "跟图绘画" -> {
                            // Same target as the "形状绘画" branch, told apart by the "跟踪" value under
                            // the same extra key.
                            val intent = Intent(activity, Drawing3Activity::class.java).apply {
                                putExtra("标题","跟踪")
                            }
                            startActivity(intent)
                        }

                        else -> {

                        }
                    }
                })
                .padding(20.dp, 20.dp, 20.dp, 0.dp)
                .height(92.dp),
        ) {
            // The item's own background drawable fills the 92dp content area, and the Row is drawn
            // over it.
            Image(
                painter = painterResource(item.resBg),
                contentDescription = "照片绘画",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Title texts sit on the left and the icon on the right, vertically centred, with 26dp
            // of space at the start and 20dp at the end.
            Row(
                modifier = Modifier.fillMaxWidth().height(92.dp).padding(start = 26.dp, end = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Title and subtitle share item.txtColor, and only the font size, 14sp against
                // 10sp, sets them apart.
                Column {
                    Text(
                        text = item.title,
                        color = item.txtColor,
                        fontSize = 14.sp,
                    )
                    Text(
                        text = item.subTitle,
                        color = item.txtColor,
                        fontSize = 10.sp,
                    )
                }
                Image(
                    painter = painterResource(item.resIcon),
                    contentDescription = "照片绘画",
                )

            }
        }
    }

    
    /**
     * Returns a ComposeView instead of inflating XML, so the fragment's view is this ComposeView,
     * and that is the view the "学画画" animation targets.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // MATCH_PARENT in both directions makes the Compose content fill whatever container the
        // fragment is placed in.
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                MaterialTheme {
                    // The Scaffold content lambda does not apply the padding values Scaffold
                    // passes in, so RenderContent is laid out from the top-left of the Scaffold.
                    Scaffold(
                        content = { RenderContent() }
                    )
                }
            }
        }
    }

    /**
     * Describes one list card: title is the label and the dispatch key, subTitle is the smaller
     * line, txtColor colours both texts, resIcon is the right-side image and resBg fills the card.
     */
    data class ItemData(
        val title: String,
        val subTitle: String,
        val txtColor: Color,
        val resIcon: Int,
        val resBg: Int,    
    )

    // 卡片数据类
    data class ItemCard(
        val title: String,          // 标题（如"照片绘画"）
        val resIcon: Int,           // 图标资源ID（如R.drawable.icon_zhaopian）
        val resBg: Int              // 背景资源ID（如R.drawable.icon_zhaopian_bg）
    )
}
