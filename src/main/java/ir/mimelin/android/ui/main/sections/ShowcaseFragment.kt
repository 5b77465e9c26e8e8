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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.view.BaseFragment
import app.ui.adapter.ShowcaseAdapter
import app.ui.ext.DensityUtils
import app.viewmodel.ViewModelFactory
import channel.MainViewModel
import elements.ElementsResponse
import events.ChannelEvents
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject
import vitrin.VitrinInfo

/**
 * The main screen's showcase tab (MainActivity names it; the tree did not hold it): the slider of
 * the elements that the backend serves for the showcase, taken from the activity's MainViewModel,
 * which loads them on the main screen's first start-up request, and under it the row of the services
 * (the section's elements of type "service", three to a screen's width). A tapped element or
 * service tile opens its link (a service's is mimelin://<service>, which its screen's intent filter takes).
 */
class ShowcaseFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: MainViewModel
    lateinit var slider: ViewPager2
    lateinit var services: RecyclerView
    private val servicesAdapter = ShowcaseAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        slider = ViewPager2(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(slider, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 200)))
            services = RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = servicesAdapter
            }
            addView(services, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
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
        servicesAdapter.selectedIndex = resources.displayMetrics.widthPixels
        servicesAdapter.itemClickListener = { openAction(it.action) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.services.collectLatest { list ->
                list?.let { servicesAdapter.setVitrinItems(ArrayList(it.map(::VitrinInfo))) }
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

    private fun openElement(element: ElementsResponse.Element) = openAction(element.action)

    private fun openAction(action: ElementsResponse.Action?) {
        val link = action?.uri ?: action?.url ?: return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                action?.params?.forEach { putExtra(it.key, it.value) }
            })
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
