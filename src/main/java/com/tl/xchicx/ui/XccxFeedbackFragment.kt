/*
 * Takes feedback text and sends it through XccxUserViewModel. The send button trims the input,
 * toasts a prompt when nothing is left, and otherwise calls feedback. Each emission of
 * feedbackResult then toasts thanks and leaves the page. The click listener and the observer are
 * both set up in initView, after the layout is inflated.
 */
package com.tl.xchicx.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.tl.xchicx.R
import com.tl.xchicx.network.user.viewmodel.XccxUserViewModel

/**
 * 意见反馈页面 (route /module_king/feedback)
 */
@Route(path = "/module_king/feedback")
class XccxFeedbackFragment : CMBaseFragment() {

    /**
     * Built on first access with NewInstanceFactory and stored in this fragment's ViewModelStore,
     * so later accesses in this fragment get the same instance.
     */
    private val userViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(XccxUserViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.xccx_fragment_feedback, container, false)

    override fun initView() {
        super.initView()
        val root = requireView()
        ViewCompat.requireViewById<Toolbar>(root, R.id.feedback_toolbar).setNavigationOnClickListener { navigator.back() }
        val edit = ViewCompat.requireViewById<EditText>(root, R.id.feedback_edit)
        ViewCompat.requireViewById<View>(root, R.id.feedback_send).setOnClickListener {
            // Trimming makes input of only spaces or newlines count as empty. For example, "   "
            // gives the prompt toast and sends no request.
            val content = edit.text.toString().trim()
            if (content.isEmpty()) {
                Toast.makeText(requireContext(), "请输入反馈内容", Toast.LENGTH_SHORT).show()
            } else {
                userViewModel.feedback(content)
            }
        }
        // Bound to viewLifecycleOwner so the observer stops with the view. The emitted value is
        // ignored, so any emission is treated as success.
        userViewModel.feedbackResult.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), "反馈成功，感谢你的意见", Toast.LENGTH_SHORT).show()
            navigator.back()
        }
    }
}
