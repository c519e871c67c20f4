/*
 * Shows a tools screen built in Compose inside a fragment: a title row with a settings icon, then
 * each tool category as a titled grid with two cells per row. The content comes from the fixed
 * categories list, where each entry pairs a label and icon with a click lambda that starts the
 * matching activity. Several entries reuse EatActivity and pass it the page to load as a string
 * extra under "KEY". onCreateView hosts ToolsScreen in a ComposeView, ToolsScreen stacks
 * SettingsRow over CategoryList, and CategoryList renders one CategorySection per category. Each
 * section splits its items into ToolItemRow pairs of ToolItemCell, and the click lambdas only read
 * the fragment's context when a cell is tapped.
 */
package app.coloring.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.base.toolslibrary.activity.ConversionActivity
import com.base.toolslibrary.activity.EatActivity
import com.base.toolslibrary.activity.HuiLvConversionActivity
import com.base.toolslibrary.activity.RelativesCallCalculatorActivity
import com.clean.pic_toolslibrary.PictureLowPolyActivity
import com.clean.pic_toolslibrary.pdf.AddPasswordToPdfActivity
import com.clean.pic_toolslibrary.pdf.ImageToPdfActivity
import com.clean.pic_toolslibrary.pdf.PdfCompressActivity
import com.clean.pic_toolslibrary.pdf.PdfToImageActivity
import com.cln.setting.SettSet2Activity
import com.delai.huayingshiguang.R

/**
 * Holds no mutable state: the categories list is built once per fragment instance, and every
 * composable below reads either that list or its own arguments.
 */
class ToolsFragment : androidx.fragment.app.Fragment() {

    // 工具分类数据类
    data class ToolCategory(
        val bigTitle: String,
        val list: List<ToolItemInfo>
    )

    // 工具项数据类
    data class ToolItemInfo(
        val title: String,
        val iconRes: Int,
        val onClick: () -> Unit
    )

    // 预定义颜色
    private val gileBackground = Color(0xFFFFE5C3)
    private val gileStroke = Color(0xFFFFE5C3)
    private val gileBlue = Color(0xFFD9DFFF)
    private val llPurple = Color(0xFFE9E9FF)
    private val llAccent = Color(0xFF353535)
    private val titleColor = Color(0xFF303030)
    private val lightOrange = Color(0xFFF8FDE2)
    private val lightPurple = Color(0xFF444444)

    // 工具分类数据
    private val categories = listOf(
        ToolCategory(
            bigTitle = "文件工具",
            list = listOf(
                ToolItemInfo("PDF转图片", R.drawable.icon_pdf_to_pic) {
                    // 打开PDF转图片页面
                    context?.startActivity(Intent(context, PdfToImageActivity::class.java))
                },
                ToolItemInfo("图片转PDF", R.drawable.icon_pic_to_pdf) {
                    // 打开图片转PDF页面
                    context?.startActivity(Intent(context, ImageToPdfActivity::class.java))
                },
                ToolItemInfo("压缩PDF", R.drawable.icon_pdf_yasuo) {
                    //  压缩PDF
                    context?.startActivity(Intent(context, PdfCompressActivity::class.java))
                },
                ToolItemInfo("加密PDF", R.drawable.icon_pdf_jiami) {
                    //  加密PDF
                    context?.startActivity(Intent(context, AddPasswordToPdfActivity::class.java))
                }
            )
        ),
        ToolCategory(
            bigTitle = "计算器",
            list = listOf(
                ToolItemInfo("亲戚关系计算器", R.drawable.icon_qinqi_jsq) {
                    // 打开亲戚关系计算器
                    context?.startActivity(Intent(context, RelativesCallCalculatorActivity::class.java))
                },
                ToolItemInfo("日期计算器", R.drawable.icon_riqi_jsq) {
                    // 打开日期计算器
                    var intent = Intent(context, EatActivity::class.java)
                    // EatActivity acts as a shared page host here and for the last two entries:
                    // the only thing that changes between them is the address string stored under
                    // the "KEY" extra.
                    intent.putExtra("KEY", "https://ol.woobx.cn/tool/date-calculator")
                    context?.startActivity(intent)
                },
                ToolItemInfo("进制计算器", R.drawable.icon_jinzhi_jsq) {
                    // 打开进制计算器
                    context?.startActivity(Intent(context, ConversionActivity::class.java))
                },
                ToolItemInfo("汇率换算", R.drawable.icon_huilv_jsq) {
                    // 打开汇率换算
                    context?.startActivity(Intent(context, HuiLvConversionActivity::class.java))
                }
            )
        ),
        ToolCategory(
            bigTitle = "其他",
            list = listOf(
                ToolItemInfo("特效图", R.drawable.icon_txfgzh_jsq) {
                    // 打开特效处理
                    startActivity(Intent(requireActivity(), PictureLowPolyActivity::class.java))
                },
                ToolItemInfo("随机数生成", R.drawable.icon_suijishu_sc) {
                    // 生成随机数
                    var intent = Intent(context, EatActivity::class.java)
                    intent.putExtra("KEY", "https://ol.woobx.cn/tool/random-number")
                    context?.startActivity(intent)
                },
                ToolItemInfo("今天吃什么", R.drawable.icon_jtcsm_qt) {
                    // 打开今天吃什么
                    var intent = Intent(context, EatActivity::class.java)
                    // Unlike the remote addresses used by the other EatActivity entries, this one
                    // points the host at a page bundled in the app's assets, using a file address.
                    intent.putExtra("KEY", "file:///android_asset/game/jintianchishenme/index.html")
                    context?.startActivity(intent)
                },
                ToolItemInfo("json编辑器", R.drawable.icon_json_bj) {
                    // 打开json编辑器
                    var intent = Intent(context, EatActivity::class.java)
                    intent.putExtra("KEY", "https://ol.woobx.cn/tool/json-editor")
                    context?.startActivity(intent)
                }
            )
        )
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is created fresh on every onCreateView call and sized to match its parent, so
        // the whole fragment area is available to the Compose content.
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                ToolsScreen()
            }
        }
    }

    @Composable
    private fun ToolsScreen() {
        // The outer Column scrolls vertically, so the header row scrolls together with the
        // categories rather than staying fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .verticalScroll(rememberScrollState())
        ) {
            SettingsRow()
            CategoryList()
        }
    }

    @Composable
    private fun SettingsRow() {
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The weight of 1f gives the title all the row width the icon does not use, so the
            // centred text sits in that remaining space and not across the full screen width.
            Text(
                text = "工具",
                color = Color(0xFF292929),
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 16.dp, top = 20.dp)
            )

            // The icon is 25dp square, and its clickable area is placed after the padding, so only
            // the icon itself reacts to taps; a tap opens SettSet2Activity.
            Image(
                painter = painterResource(id = R.drawable.ic_shezhi_black),
                contentDescription = "设置",
                modifier = Modifier
                    .padding(top = 20.dp, end = 16.dp)
                    .size(25.dp)
                    .clickable {
                        // 打开设置页
                        context?.startActivity(Intent(requireActivity(), SettSet2Activity::class.java))
                    }
            )
        }
    }

    @Composable
    private fun CategoryList() {
        // A LazyColumn placed inside a verticalScroll parent must have a bounded height, which is
        // why it gets a fixed 900dp. That height equals three sections of 300dp each, matching the
        // three categories defined above.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(900.dp)
                .padding(top = 20.dp)
        ) {
            // Items are addressed by index into categories, so the list's order is exactly the
            // order the sections appear on screen.
            items(categories.size) { index ->
                val category = categories[index]
                CategorySection(category)
            }
        }
    }

    @Composable
    private fun CategorySection(category: ToolCategory) {
        // Each section has a fixed height of 300dp. With four items, chunked(2) makes two rows of
        // 110dp with 12dp spacing between them, giving 232dp, and the title with its 20dp top
        // padding fits in the rest. A category with more items would overflow this height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
        ) {
            // chunked(2) below never produces an empty chunk, so rowItems[0] always exists. An odd
            // count such as 3 gives [a, b] and [c], and the second row then receives null for
            // item2. An empty list renders only the title.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.fillMaxSize()
            ) {
                // 分类标题
                Text(
                    text = category.bigTitle,
                    color = Color(0xFF131415),
                    fontSize = 16.sp,
                    modifier = Modifier.padding(start = 36.dp, top = 20.dp)
                )

                // 工具项列表
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    modifier = Modifier.padding(horizontal = 20.dp)
                ) {
                    // 每行2个工具项
                    category.list.chunked(2).forEach { rowItems ->
                        ToolItemRow(
                            item1 = rowItems[0],
                            item2 = rowItems.getOrNull(1)
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun ToolItemRow(item1: ToolItemInfo, item2: ToolItemInfo?) {
        // The card has zero corner radius and zero elevation, so it draws no visible frame around
        // the row of cells.
        Card(
            shape = RoundedCornerShape(0.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(110.dp)
                    .padding(horizontal = 14.dp)
            ) {
                // 第一个工具项
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    // Each cell sits in a Box with weight 1f, so two cells split the row width
                    // evenly.
                    ToolItemCell(item1)
                }

                // 第二个工具项
                item2?.let {
                    // When item2 is null, only one weighted Box exists, so the single cell takes
                    // the whole row width instead of half.
                    Box(
                        modifier = Modifier.weight(1f)
                    ) {
                        ToolItemCell(item2)
                    }
                }
            }
        }
    }

    @Composable
    private fun ToolItemCell(info: ToolItemInfo) {
        // The background image and the content Column are layered in the same Box, with the image
        // drawn first so the icon and label appear on top of it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(110.dp)
        ) {
            // 背景图
            Image(
                painter = painterResource(id = R.drawable.icon_baise_bg),
                contentDescription = "白色背景",
                modifier = Modifier.fillMaxSize()
            )

            // 内容
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { info.onClick() }
            ) {
                // The Column is clickable and fills the whole cell, so a tap anywhere on the cell,
                // not only on the icon or text, runs info.onClick.
                Image(
                    painter = painterResource(id = info.iconRes),
                    contentDescription = info.title,
                    modifier = Modifier.size(56.dp)
                )

                // The label has no line limit or width constraint of its own, so a long title
                // wraps inside the fixed 110dp cell height.
                Text(
                    text = info.title,
                    color = titleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 17.sp
                )
            }
        }
    }
}
