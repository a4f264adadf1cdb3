/*
 * Lets the user pick images, videos or audio from local storage and returns the picks to the
 * calling activity. initViews reads the type, max and min extras, sets up the top bar and a
 * four-column grid backed by MediaAdapter, then requests the storage permission. A grant starts
 * the matching MediaLoader query. A refusal shows an empty view with a button that opens the
 * permission settings. Each query callback hands its list to the adapter, and updateEmptyView then
 * chooses between the empty view and the grid.
 */
package com.zenbevex.iwenk.game.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zenbevex.iwenk.game.R
import com.zenbevex.iwenk.game.ViewIds
import com.zenbevex.iwenk.game.adapter.MediaAdapter
import com.zenbevex.iwenk.game.base.BaseActivity
import com.zenbevex.iwenk.game.entity.MediaModel
import com.zenbevex.iwenk.game.util.MediaLoader
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class PickerMediaActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_picker_media

    private lateinit var adapter: MediaAdapter
    /**
     * 1 means images and 2 means videos. initViews treats any other value as audio. The default of
     * 1 applies when the caller passes no type extra.
     */
    private var mediaType = 1
    /**
     * Set once in initViews from mediaType and reused in every tip and empty-view message, so it
     * must be assigned before any of those run.
     */
    private lateinit var title: String
    /**
     * Caps the selection inside the adapter, while minCount is checked only when the user
     * confirms.
     */
    private var maxCount = 1
    private var minCount = 1

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightTextButton("确定", R.id.top_bar_right_text)
            .setOnClickListener { confirmSelection() }

        mediaType = intent.getIntExtra("type", mediaType)
        title = when (mediaType) {
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("选择$title")
        // Read before the adapter is built, because maxCount is passed to its constructor and the
        // max-reached tip.
        maxCount = intent.getIntExtra("max", maxCount)
        minCount = intent.getIntExtra("min", minCount)

        // The listener builds its tip with one counting word for images and another for all other
        // media, so the message reads as "at most maxCount" of that kind.
        adapter = MediaAdapter(ArrayList(), maxCount).apply {
            setOnMaxReachedListener {
                val pos = if (mediaType == 1) "张" else "个"
                showTip(findViewById(ViewIds.topBar), "最多${maxCount}$pos$title")
            }
        }

        // Turning off change animations stops a cell from flashing when its selection state is
        // redrawn.
        findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).adapter = adapter
        (findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false

        // Only MANAGE_EXTERNAL_STORAGE is requested, and a partial grant (allGranted false) is
        // handled the same way as a denial.
        val permissionRequest = XXPermissions.with(this)
        permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
        permissionRequest.request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                if (allGranted) {
                    when (mediaType) {
                        1 -> loadImages()
                        2 -> loadVideos()
                        else -> loadAudio()
                    }
                } else showPermissionEmpty()
            }

            override fun onDenied(permissions: List<String>, never: Boolean) {
                showPermissionEmpty()
            }
        })
    }

    /**
     * Does nothing unless the storage permission is held; otherwise it shows a loading state and
     * reloads. In this mapping, any type other than 2 or 3 loads images.
     */
    override fun loadMediaIfPermitted() {
        super.loadMediaIfPermitted()

        if (!XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) return

        findViewById<QMUIEmptyView>(ViewIds.emptyView)
            .show(true, "正在加载...", null, null, null)
        when (mediaType) {
            2 -> loadVideos()
            3 -> loadAudio()
            else -> loadImages()
        }
    }

    private fun loadImages() {
        // The callback replaces the adapter data with the full list and then refreshes the empty
        // view, so a reload drops the earlier list.
        MediaLoader.queryImages(this, object : MediaLoader.MediaCallback {
            override fun onMediaLoaded(list: ArrayList<MediaModel>) {
                adapter.setData(list)
                updateEmptyView()
            }
        })
    }

    private fun loadVideos() {
        MediaLoader.queryVideos(this, object : MediaLoader.MediaCallback {
            override fun onMediaLoaded(list: ArrayList<MediaModel>) {
                adapter.setData(list)
                updateEmptyView()
            }
        })
    }

    private fun loadAudio() {
        MediaLoader.queryAudios(this, object : MediaLoader.MediaCallback {
            override fun onMediaLoaded(list: ArrayList<MediaModel>) {
                adapter.setData(list)
                updateEmptyView()
            }
        })
    }

    private fun updateEmptyView() {
        // When the list is empty, the grid's visibility is left as it was and only the empty
        // view's message changes.
        if (adapter.getItemCount() > 0) {
            findViewById<QMUIEmptyView>(ViewIds.emptyView).hide()
            findViewById<RecyclerView>(ViewIds.recyclerPickerMedia).visibility = View.VISIBLE
        } else {
            findViewById<QMUIEmptyView>(ViewIds.emptyView)
                .show(false, "暂无${title}", null, null, null)
        }
    }

    private fun confirmSelection() {
        // Shows a tip and returns with no result when nothing is chosen or too few are chosen. For
        // example, with minCount 3 and 2 selected, the minimum tip shows. maxCount is not checked
        // here because the adapter enforces it.
        if (adapter.getSelected().isEmpty()) {
            showTip(findViewById(ViewIds.topBar), "请选择${title}")
            return
        }
        if (adapter.getSelected().size < minCount) {
            showTip(
                findViewById(ViewIds.topBar),
                "最少${minCount}${if (mediaType == 1) "张" else "个"}${title}"
            )
            return
        }
        val intent = Intent()
        // The whole selection goes into one extra, which the caller reads from the result Intent
        // under the pickerMedia key.
        intent.putExtra("pickerMedia", adapter.getSelected())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The button opens the settings page for the same permission. This method does not reload
     * media itself.
     */
    private fun showPermissionEmpty() {
        findViewById<QMUIEmptyView>(ViewIds.emptyView).show(
            false,
            "未授予访问存储权限，无法访问本地${title}！",
            "",
            "去授权",
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    XXPermissions.startPermissionActivity(this@PickerMediaActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
                }
            })
    }
}
