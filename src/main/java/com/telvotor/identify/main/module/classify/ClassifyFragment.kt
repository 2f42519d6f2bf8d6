/*
 * Shows a photo passed in by the caller, hands its Base64 form to a subclass hook for
 * classification, and lists the labelled results while sending analytics. onCreate reads the image
 * URI, the saved file path, the menu type and the photo source from the arguments, and finishes
 * the activity if the URI or the path is missing. onViewCreated loads the URI into the photo view,
 * encodes the file at savedPath, passes the string to onImageEncoded and then shows the loading
 * overlay. Results come back through showResults, which builds a fresh ResultAdapter, reveals the
 * list and its title, and sends events chosen by menuType. onResume sends show events again, but
 * only once the result list is visible.
 */
package com.telvotor.identify.main.module.classify

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telvotor.identify.R
import analytics.Analytics
import app.binding.ClassifyFragmentBinding
import app.binding.ItemResultBinding
import app.classify.BaseClassifyFragment
import app.classify.ItemClickListener
import mediautil.BitmapUtils

open class ClassifyFragment : BaseClassifyFragment() {
    /**
     * One result row; an index above zero is shown as a count, otherwise probability is shown as a
     * whole percentage.
     */
    class ResultItem(val keyword: String, val probability: Double, val index: Int, val baikeUrl: String)

    class ResultAdapter: RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {
        class ResultViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

        val items = ArrayList<ResultItem>()

        override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
            ItemResultBinding.bind(holder.itemView).apply {
                val data = items[position]
                keyword.text = data.keyword
                // A positive index switches the row to count mode, using the themed colour and the
                // small text size.
                if (data.index > 0) {
                    value.text = data.index.toString() + root.context.getString(R.string.times)
                    value.setTextColor(ContextCompat.getColor(root.context, R.color.text_theme))
                    value.setTextSize(TypedValue.COMPLEX_UNIT_PX, root.context.resources.getDimension(R.dimen.text_small))
                } else {
                    // The fraction is truncated, not rounded: 0.853 becomes 85.3, then 85, shown
                    // as "85%".
                    value.text = (data.probability * 100).toInt().toString() + "%"
                }
                val name = data.keyword
                // The detail button shows only when a baikeUrl exists and the keyword contains
                // none of the five listed substrings.
                if (data.baikeUrl.isNotEmpty()
                    && !name.contains("非植物")
                    && !name.contains("非物体")
                    && !name.contains("非动物")
                    && !name.contains("非果蔬")
                    && !name.contains("非菜")) {
                    detail.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE, so the row keeps its layout whether or not the
                    // button shows.
                    detail.visibility = View.INVISIBLE
                }
                detail.setOnClickListener(ItemClickListener(0, holder, data))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
            return ResultViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_result, parent, false))
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    val viewModel by viewModels<ClassifyViewModel>()
    lateinit var binding: ClassifyFragmentBinding
    lateinit var resultUri: Uri
    lateinit var savedPath: String
    var menuType = 0
    var finishOnBack = false
    private var photoFrom = "photo"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            args.apply {
                // From API 33 the typed getParcelable overload is used; a missing URI falls back
                // to Uri.EMPTY so the check below can catch it.
                resultUri = if (Build.VERSION.SDK_INT >= 33) {
                    getParcelable("result_uri", Uri::class.java)
                } else {
                    getParcelable<Uri>("result_uri")
                } ?: Uri.EMPTY
                savedPath = getString("saved_path") ?: ""
                menuType = getInt("menu")
                photoFrom = getString("photo_from") ?: "photo"
            }
        }
        // Either a missing URI or an empty saved path ends the host activity, since the photo view
        // and the encoding step need both.
        if (resultUri == Uri.EMPTY || TextUtils.isEmpty(savedPath)) {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ClassifyFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Show events are resent only after showResults has made the list visible, so a resume
        // before any result sends nothing.
        if (binding.aiResult.visibility == View.VISIBLE) {
            when (menuType) {
                0 -> {
                    Analytics.track("identify_result_sw", null, Analytics.Channel.ALL)
                }
                1 -> {
                    Analytics.track("numeracy_result_sw", null, Analytics.Channel.ALL)
                }
                else -> {
                    // Menu types 2 to 5 map to category names for logEvent; any other value is
                    // logged as "unknown".
                    val category = when (menuType) {
                        0 -> "identify"
                        1 -> "numeracy"
                        2 -> "fruit"
                        3 -> "animal"
                        4 -> "plant"
                        5 -> "dishes"
                        else -> "unknown"
                    }
                    Analytics.logEvent("show", "classify_result_page", category)
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()

        binding.photo.apply photo@ {
            // 应用顶部工具栏的高度
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            // The host must be ClassifyActivity, or this cast throws. Its toolbar height becomes
            // the photo view's top margin: the toolbar lies over the page.
            val activity = (this@ClassifyFragment.activity as ClassifyActivity)
            // The toolbar height is read when the view is created, so it is the value measured at
            // that moment.
            val toolbarHeight = activity.toolbar.height
            constraintSet.getConstraint(id).layout.topMargin = toolbarHeight
            constraintSet.applyTo(binding.root)

            Glide.with(this)
                .load(resultUri)
                .into(this)
            // Any exception from decoding or encoding hides the overlay and leaves this screen
            // instead of waiting for a result.
            try {
                val bitmap = BitmapFactory.decodeFile(savedPath)
                // The hook runs before the overlay is shown, so the overlay appears only after
                // onImageEncoded returns.
                onImageEncoded(BitmapUtils.encodeToBase64(bitmap))
                setLoadingVisible(true)
            } catch (e: Exception) {
                setLoadingVisible(false)
                this@ClassifyFragment.findNavController().navigateUp()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // finishOnBack chooses between closing the whole activity and returning to the
                // previous navigation destination.
                if (finishOnBack) {
                    requireActivity().finish()
                } else {
                    findNavController().navigateUp()
                }
            }
        }
        // Registering with this fragment as lifecycle owner ties the callback to the fragment and
        // removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Empty hook called first in onViewCreated, before the photo is laid out and loaded.
     */
    open fun initViews() {}

    /**
     * Empty hook that receives the Base64 image; subclasses can override it to run classification
     * and later call showResults.
     */
    open fun onImageEncoded(imgString: String) {}

    fun showResults(data: List<ResultItem>) {
        binding.aiResult.apply aiResult@ {
            visibility = View.VISIBLE
            context.apply {
                layoutManager = LinearLayoutManager(context)
                // Each call installs a new adapter and layout manager, so a later call replaces
                // the earlier rows rather than adding to them.
                adapter = ResultAdapter().apply {
                    items.clear()
                    items.addAll(data)
                }
            }
        }
        binding.resultTitle.visibility = View.VISIBLE

        // Counting mode (menu 1) reports indexes, and the other menus report percentages; menu
        // types outside 0 to 3 send nothing here.
        when (menuType) {
            0 -> {
                Analytics.track("identify_result_sw", null, Analytics.Channel.ALL)
                Analytics.track("ai_object", mapOf("source" to photoFrom, "result" to buildResultString(data, false)), Analytics.Channel.BIGDATA)
            }
            1 -> {
                Analytics.track("numeracy_result_sw", null, Analytics.Channel.ALL)
                Analytics.track("ai_counting", mapOf("source" to photoFrom, "result" to buildResultString(data, true)), Analytics.Channel.BIGDATA)
            }
            2 -> {
                Analytics.track("ai_fruits", mapOf("source" to photoFrom, "result" to buildResultString(data, false)), Analytics.Channel.BIGDATA)
            }
            3 -> {
                Analytics.track("ai_animals", mapOf("source" to photoFrom, "result" to buildResultString(data, false)), Analytics.Channel.BIGDATA)
            }
        }
    }

    /**
     * Shows or hides the loading animation and its mask together, so the two always share one
     * visibility.
     */
    fun setLoadingVisible(visible: Boolean) {
        binding.apply {
            loading.apply {
                visibility = if (visible) View.VISIBLE else View.GONE
                playAnimation()
            }
            loadingMask.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /** A result row from a reply's name and float score. */
        fun ResultItem(name: String, score: Float, index: Int, baikeUrl: String): ResultItem = ResultItem(name, score.toDouble(), index, baikeUrl)

        /**
         * Joins rows as "keyword,value" pairs separated by ';'; the value is the index when
         * byCount is true, else a truncated percentage followed by '%'.
         */
        fun buildResultString(data: List<ResultItem>, byCount: Boolean): String {
            val str = StringBuffer().apply {
                data.forEach {
                    append(it.keyword)
                    append(',')
                    append(if (byCount) it.index else (it.probability * 100).toInt())
                    if (!byCount) {
                        append("%;")
                    } else {
                        append(';')
                    }
                }
            }
            // An empty list gives an empty string; otherwise ("cat",0.853) and ("dog",0.1) build
            // "cat,85%;dog,10%;" and leave "cat,85%;dog,10%", while a count row ("apple",3)
            // becomes "apple,3".
            if (str.isEmpty()) return ""
            // drop the trailing ';'
            return str.substring(0, str.lastIndex)
        }
    }
}
