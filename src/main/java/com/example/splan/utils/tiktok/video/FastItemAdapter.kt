package com.example.splan.utils.tiktok.video

/**
 * Adapter of AcActionInfo's video pager: one PlayerItem a page.
 */
class FastItemAdapter : com.mikepenz.fastadapter.adapters.FastItemAdapter<PlayerItem>()
