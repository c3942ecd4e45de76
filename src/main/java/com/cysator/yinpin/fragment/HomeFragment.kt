/*
 * Builds the home screen: a grid of tool entries plus an image banner. Audio entries pass their
 * target Intent to AudioPickActivity.start, two entries start their activity directly, and video
 * entries go through requestStoragePermission with a flag string. That flag is captured by the
 * callback object, and gotoActivity turns it into the matching video screen once onGranted reports
 * all. The binding exists only between onCreateView and onDestroyView. The activity field is set
 * in onAttach, which must run before any click handler or setupBanner uses it.
 */
package com.cysator.yinpin.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.MarginPageTransformer
import com.bumptech.glide.Glide
import com.kongzue.dialogx.dialogs.PopNotification
import com.cysator.yinpin.activity.AudioConcatActivity
import com.cysator.yinpin.activity.AudioEditActivity
import com.cysator.yinpin.activity.AudioMixActivity
import com.cysator.yinpin.activity.AudioPickActivity
import com.cysator.yinpin.activity.AudioSeparateActivity
import com.cysator.yinpin.activity.BlankToneActivity
import com.cysator.yinpin.activity.EditCoverActivity
import com.cysator.yinpin.activity.FormatConversionActivity
import com.cysator.yinpin.activity.RecordingActivity
import com.cysator.yinpin.activity.VideoExtractAudioActivity
import com.cysator.yinpin.activity.VideoIntegrateAudioActivity
import com.cysator.yinpin.activity.video.ExtractM3U8Activity
import com.cysator.yinpin.activity.video.VideoChangeSpeedActivity
import com.cysator.yinpin.activity.video.VideoCompressActivity
import com.cysator.yinpin.activity.video.VideoCutActivity
import com.cysator.yinpin.activity.video.VideoFormatChangeActivity
import com.cysator.yinpin.activity.video.VideoMirrorActivity
import com.cysator.yinpin.activity.video.VideoResizeActivity
import com.cysator.yinpin.activity.video.VideoReverseActivity
import com.cysator.yinpin.activity.video.VideoRmWatermarkActivity
import com.cysator.yinpin.activity.video.VideoSplicingActivity
import com.cysator.yinpin.databinding.FragmentHomeBinding
import com.cysator.yinpin.model.Ads
import com.cysator.yinpin2.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.util.BannerUtils
import f2.b_2
import f2.c_2
import f2.d_2
import f2.h_2

class HomeFragment : Fragment() {
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so click
     * handlers and setupBanner only work while the view exists.
     */
    private val binding get() = _binding!!
    private lateinit var activity: Activity
    private var popNotification: PopNotification? = null
    /**
     * These flag strings travel from the click handlers through the permission callback into
     * gotoActivity's when. Each must equal exactly one branch there, or a granted request opens
     * nothing.
     */
    private val FLAG_VIDEO_RM_WATERMARK = "flag_video_rm_watermark"
    private val FLAG_VIDEO_COMPRESS = "flag_video_compress"
    private val FLAG_VIDEO_FORMAT = "flag_video_format"
    private val FLAG_VIDEO_CHANGE_SPEED = "flag_video_change_speed"
    private val FLAG_VIDEO_CROP = "flag_video_crop"
    private val FLAG_VIDEO_RE_SIZE = "flag_video_re_size"
    private val FLAG_VIDEO_SPLICING = "flag_video_splicing"
    private val FLAG_VIDEO_ADD_MUSIC = "flag_video_add_music"
    private val FLAG_VIDEO_EXTRACT_AUDIO = "flag_video_extract_audio"
    private val FLAG_VIDEO_REVERSE = "flag_video_reverse"
    private val FLAG_VIDEO_MIRROR = "flag_video_mirror"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context is not an Activity. Intents,
        // starters and the banner all use this field.
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // The back arrow is hidden with INVISIBLE, so it still takes its space in the navigation
        // bar while only the app name shows.
        binding.navigation.ivBack.visibility = View.INVISIBLE
        binding.navigation.tvTitle.text = getString(R.string.app_name)
        binding.llVideoExtractAudio.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_EXTRACT_AUDIO)
        }
        binding.llAudioEdit.setOnClickListener {
            val intent = Intent(activity, AudioEditActivity::class.java)
            // The target Intent is not started here. It is handed to the picker, which runs first.
            // Splicing passes 10 and mixing passes 5 as a third argument, and the other audio
            // entries omit it.
            AudioPickActivity.start(activity, intent)
        }
        binding.llAudioSplicing.setOnClickListener {
            val intent = Intent(activity, AudioConcatActivity::class.java)
            AudioPickActivity.start(activity, intent, 10)
        }
        binding.llAudioMix.setOnClickListener {
            val intent = Intent(activity, AudioMixActivity::class.java)
            AudioPickActivity.start(activity, intent, 5)
        }
        binding.llAudioSeparate.setOnClickListener {
            val intent = Intent(activity, AudioSeparateActivity::class.java)
            AudioPickActivity.start(activity, intent)
        }
        binding.llAudioFormat.setOnClickListener {
            val intent = Intent(activity, FormatConversionActivity::class.java)
            AudioPickActivity.start(activity, intent)
        }
        binding.llAudioCover.setOnClickListener {
            val intent = Intent(activity, EditCoverActivity::class.java)
            AudioPickActivity.start(activity, intent)
        }
        // Blank tone and recording skip the picker and the permission step and start their screens
        // at once.
        binding.llBlankAudio.setOnClickListener {
            val intent = Intent(activity, BlankToneActivity::class.java)
            startActivity(intent)
        }
        binding.llRecording.setOnClickListener {
            val intent = Intent(activity, RecordingActivity::class.java)
            startActivity(intent)
        }
        binding.llVideoAddMusic.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_ADD_MUSIC)
        }
        binding.llVideoCrop.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_CROP)
        }
        binding.llVideoSize.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_RE_SIZE)
        }
        binding.llVideoFormat.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_FORMAT)
        }
        binding.llVideoCompress.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_COMPRESS)
        }
        binding.llVideoSplicing.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_SPLICING)
        }
        binding.llVideoSpeed.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_CHANGE_SPEED)
        }
        binding.llVideoMirror.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_MIRROR)
        }
        binding.llVideoReverse.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_REVERSE)
        }
        binding.llVideoReWatermark.setOnClickListener {
            requestStoragePermission(FLAG_VIDEO_RM_WATERMARK)
        }
        // The M3U8 entry also bypasses requestStoragePermission and calls its own starter.
        binding.llM3u8Extract.setOnClickListener {
            ExtractM3U8Activity.start(activity)
        }
        // This must come after _binding is assigned, because setupBanner reads binding.root.
        setupBanner()
        return root
    }

    private fun requestStoragePermission(flag: String) {
        // A fresh object is built on every click from getActivity(), and d is called with
        // d_2.a_2.a before the listener is passed to e.
        val permissionHelper: h_2 = h_2(getActivity())
        permissionHelper.d(d_2.a_2.a)
        // 申请权限时弹出权限说明
        permissionHelper.c = object : b_2 {
            override fun requestPermissions(
                activity: Activity?,
                callback: c_2?,
                allPermissions: List<String>?
            ) {
                super.requestPermissions(activity, callback, allPermissions)
                // Spaces are stripped from the tip text. noAutoDismiss keeps the notice on screen
                // until onGranted or onDenied dismisses it.
                popNotification =
                    PopNotification.show(getString(R.string.interceptor_read_permission_tip).replace(" ", "")).noAutoDismiss()
            }
        }
        permissionHelper.e(object : c_2 {
            override fun onGranted(permissions: List<String>?, all: Boolean) {
                // Navigation happens only when all is true. A partial grant just closes the
                // notice.
                if (all) {
                    gotoActivity(flag)
                }
                popNotification?.dismiss()
            }

            override fun onDenied(permissions: List<String>?, never: Boolean) {
                // Only when never is true is the Intent from h.b_2.z started with request code
                // 1025. The let skips this when the fragment is no longer attached.
                if (never) {
                    getActivity()?.let {
                        startActivityForResult(
                            h.b_2.z(it, permissions),
                            1025
                        )
                    }
                }
                // The notice is dismissed in both branches, so it does not linger after a denial.
                popNotification?.dismiss()
            }
        })
    }

    private fun gotoActivity(flag: String) {
        // There is no else branch, so an unmatched flag does nothing. All entries except
        // extract-audio and add-music also pass a fixed title string to their starter.
        when (flag) {
            FLAG_VIDEO_EXTRACT_AUDIO -> {
                VideoExtractAudioActivity.start(activity)
            }
            FLAG_VIDEO_ADD_MUSIC -> {
                VideoIntegrateAudioActivity.start(activity)
            }
            FLAG_VIDEO_CROP -> {
                VideoCutActivity.start(activity, "视频时长")
            }
            FLAG_VIDEO_RE_SIZE -> {
                VideoResizeActivity.start(activity, "视频尺寸")
            }
            FLAG_VIDEO_FORMAT -> {
                VideoFormatChangeActivity.start(activity, "视频格式")
            }
            FLAG_VIDEO_COMPRESS -> {
                VideoCompressActivity.start(activity, "视频压缩")
            }
            FLAG_VIDEO_SPLICING -> {
                VideoSplicingActivity.start(activity, "视频拼接")
            }
            FLAG_VIDEO_CHANGE_SPEED -> {
                VideoChangeSpeedActivity.start(activity, "视频调速")
            }
            FLAG_VIDEO_MIRROR -> {
                VideoMirrorActivity.start(activity, "视频镜像")
            }
            FLAG_VIDEO_REVERSE -> {
                VideoReverseActivity.start(activity, "视频倒放")
            }
            FLAG_VIDEO_RM_WATERMARK -> {
                VideoRmWatermarkActivity.start(activity, "抹除水印")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases view references, because the fragment can outlive its
        // view, for example on the back stack.
        _binding = null
    }

    private fun setupBanner() {
        // 创建适配器
        val adapter = MyBannerImageAdapter(activity, arrayListOf(Ads("")))
        // The banner is found by id under binding.root with generic types that match the adapter.
        // The indicator, a 16dp margin transformer converted to pixels, the loop and scroll times
        // and finally the adapter are set in one chain.
        binding.root.findViewById<Banner<Ads, MyBannerImageAdapter>>(R.id.banner)
            .setIndicator(CircleIndicator(activity))
            .addPageTransformer(MarginPageTransformer(BannerUtils.dp2px(16f).toInt()))
            .setLoopTime(8000)
            .setScrollTime(1000)
            .setAdapter(adapter)
    }

    /**
     * A nested, not inner, class, so it holds no fragment reference. The Activity it needs for
     * Glide is passed in explicitly.
     */
    class MyBannerImageAdapter(val activity: Activity, mData: List<Ads>) :
        BannerImageAdapter<Ads>(mData) {
        override fun onBindView(
            holder: BannerImageHolder,
            data: Ads,
            position: Int,
            size: Int
        ) {
            // Glide's centerCrop crops the loaded image to the view's shape, so FIT_XY then fills
            // the view without further stretching. The placeholder shows until the load finishes.
            holder.imageView.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(activity).load(data.img)
                .placeholder(R.mipmap.home_banner)
                .centerCrop()
                .into(holder.imageView)
        }

    }
}
