package ir.mimelin.android.ui.main.sections

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base.view.BaseFragment
import app.ui.ext.DensityUtils
import app.viewmodel.ViewModelFactory
import channel.MainViewModel
import elements.ElementsResponse
import events.ChannelEvents
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The main screen's showcase tab (MainActivity names it; the tree did not hold it): the slider of
 * the elements that the backend serves for the showcase, taken from the activity's MainViewModel,
 * which loads them on the main screen's first start-up request. A tapped element opens its link.
 */
class ShowcaseFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: MainViewModel
    lateinit var slider: ViewPager2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        slider = ViewPager2(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(slider, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 200)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getSearchResults().collectLatest { item ->
                item?.let {
                    slider.adapter = SliderAdapter(it.items.toMutableList(), ::openElement)
                    slider.setCurrentItem(it.selectedIndex, false)
                }
            }
        }
    }

    /** Loads the slider again. */
    fun reload() {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.requests.send(ChannelEvents.First) }
    }

    /** In tabMode 1 MainActivity hands back presses here: the tab returns to its white mode. */
    fun onBackRequested() {
        (activity as? ir.mimelin.android.ui.main.view.MainActivity)?.setTabMode(0)
    }

    private fun openElement(element: ElementsResponse.Element) {
        val link = element.action?.uri ?: element.action?.url ?: return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                element.action?.params?.forEach { putExtra(it.key, it.value) }
            })
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
