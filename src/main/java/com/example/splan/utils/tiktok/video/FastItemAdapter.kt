package com.example.splan.utils.tiktok.video
