/*
 * Shows a paged list of channels. It builds its view, gets a view model scoped to the host
 * activity, sends refresh requests into the view model's requests channel, and feeds the paging
 * data it emits into an adapter bound to the recycler view. Tapping a channel opens another
 * activity for a result, and any returned result triggers a result event followed by a forced
 * refresh. The lateinit fields are only assigned in onCreateView and setUp, so the callbacks and
 * listeners rely on both having run first.
 */
package ir.mimelin.android.ui.messaging.channel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.base.view.BaseFragment
import channel.ChannelPagingView
import channel.MainViewModel
import channel.list.ChannelAdapter
import channel.list.ChannelListView
import events.ChannelEvents
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity
import kotlinx.coroutines.flow.collectLatest
import app.viewmodel.ViewModelFactory
import widget.ActionWrapper
import org.jetbrains.anko.createIntent

class ChannelFragment : BaseFragment() {
    companion object {}

    /**
     * Must be set from outside before setUp runs, because setUp passes it to ViewModelProvider.
     */
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var mViewModel: ChannelPagingView
    private lateinit var ui: ChannelListView
    private lateinit var mAdapter: ChannelAdapter

    /**
     * Call when activity result received
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // launchWhenStarted holds these sends until the lifecycle is at least STARTED. The order
        // is kept: ResultReceived is sent first, then Refresh(true).
        lifecycleScope.launchWhenStarted {
            mViewModel.requests.send(ChannelEvents.ResultReceived)
            mViewModel.requests.send(ChannelEvents.Refresh(true))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ui = ChannelListView(requireContext())
        return ui.createView()
    }

    override fun setUp(view: View) {
        // Scoping the provider to requireActivity() means fragments in the same activity share one
        // MainViewModel instance.
        mViewModel =
            ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[MainViewModel::class.java]

        // onActivityResult checks neither request code 1000 nor the result code, so any returned
        // result causes a refresh.
        mAdapter = ChannelAdapter { channel ->
            startActivityForResult(
                createIntent(requireActivity(), ChannelActivity::class.java, arrayOf())
                    .putExtra("CHANNEL", channel),
                1000
            )
        }

        lifecycleScope.launchWhenStarted {
            mViewModel.requests.send(ChannelEvents.Refresh())
        }

        // Header and footer get empty actions
        ui.recyclerView.adapter = mAdapter.withLoadStateHeaderAndFooter(
            ActionWrapper {},
            ActionWrapper {},
        )


        lifecycleScope.launchWhenStarted {
            // collectLatest cancels collection of the previous inner flow when a new one arrives.
            // A null emission collects nothing.
            mViewModel.pagingData.collectLatest {
                it?.collectLatest { pagingData ->
                    mAdapter.submitData(pagingData)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            mAdapter.loadStateFlow.collectLatest { loadStates ->
                if (loadStates.refresh !is LoadState.Loading) {
                    ui.swipeRefreshLayout.isRefreshing = false
                }
            }
        }

        ui.swipeRefreshLayout.setOnRefreshListener {
            lifecycleScope.launchWhenStarted {
                // Clears the items on screen before the forced refresh request is sent.
                mAdapter.submitData(PagingData.empty())
                mViewModel.requests.send(ChannelEvents.Refresh(true))
            }
        }
    }

}
