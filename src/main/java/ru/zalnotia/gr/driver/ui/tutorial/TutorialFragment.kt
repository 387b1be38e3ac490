/*
 * Shows the tutorial as a full-screen dialog whose pages come from TutorialViewModel.steps in a
 * ViewPager2, with a dot indicator following the current page. The view binding exists only
 * between onCreateView and onDestroyView; the Hilt base class supplies the ViewModel factory used
 * by viewModels.
 */
package ru.zalnotia.gr.driver.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentTutorialBinding
import ru.zalnotia.gr.driver.ui.adapters.TutorialStepsAdapter

/**
 * Full-screen pages of the tutorial steps with a dot per step; Start on the last step closes it.
 */
@AndroidEntryPoint
class TutorialFragment : Hilt_TutorialFragment() {

    private var _binding: FragmentTutorialBinding? = null
    /**
     * Throws if read outside the view's lifetime, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<TutorialViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the full-screen theme applies to it.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = TutorialStepsAdapter(object : TutorialStepsAdapter.Listener {
            override fun onStartButtonClick() {
                dismiss()
            }
        })
        binding.viewPager.adapter = adapter
        adapter.submitList(viewModel.steps)
        // One dot per step; three steps give three dots, indexed 0 to 2 like the pages.
        binding.steps.setDotCount(viewModel.steps.size)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.steps.index = position
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not held while the fragment lives on.
        _binding = null
    }
}
