package com.dorlabex.ihou.en.droid.minigame.ringo;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;

public class FPS
{

	private static final int FRAME = 60;

	private long m_oldTime;
	private long m_diffTime;
	private long m_sumTime;

	/**
	 * Holds Long frame intervals; its length stays m_sampleNum because each add is paired with a
	 * poll.
	 */
	private LinkedList m_timeList; // 時間保存用
	// 初期化の際に設定
	private int m_sampleNum; // サンプル数
	private float m_fps; // FPS

	private long[] frameTimes = new long[FRAME];
	/**
	 * Static, so it is shared by every instance and is 0 only before the first fps_wait in the
	 * process.
	 */
	private static long m_frame;
	private long m_count0t; // count = 0 を記録
	private int m_fps_count; // FPS 演算用
	private double m_ave;

	// ///////////////////////////////////////////
	// 機能 : 初期化
	// 引数 : なし
	// 出力 : なし
	// 返り値: なし
	// ///////////////////////////////////////////
	public void Init()
	{
		// Defaults to a 10-sample window.
		this.Init(10);
	}

	// ///////////////////////////////////////////
	// 機能 : 初期化
	// 引数 : サンプルデータ数
	// 出力 : なし
	// 返り値: なし
	// ///////////////////////////////////////////
	public void Init(int sampleNum)
	{
		m_sampleNum = sampleNum;
		m_oldTime = 0;
		m_diffTime = 0;
		m_sumTime = 0;
		int i;
		m_timeList = new LinkedList();
		// Zero-filled so poll always removes the oldest sample from a full window.
		for (i = 0; i < m_sampleNum; i++)
		{
			m_timeList.add(0L);
		}
	}

	// ///////////////////////////////////////////
	// 機能 : FPS計算
	// 引数 : なし
	// 出力 : なし
	// 返り値: なし
	// 参考 : 10サンプルで計算
	// ///////////////////////////////////////////
	public void calcFPS()
	{
		// 時間更新
		long currentTime = SystemClock.uptimeMillis();

		// On the first call m_oldTime is 0, so the whole uptime enters the window and skews the
		// average for m_sampleNum calls.
		m_diffTime = currentTime - m_oldTime;// 今回とりだした時間と前回の時間の差
		m_oldTime = currentTime; // 時間更新

		// 全休の時間変化
		m_sumTime += m_diffTime;// 差分を加える
		// リストに差分追加
		m_timeList.add(m_diffTime);
		// 差分を取り出す
		m_sumTime -= (long) m_timeList.poll();

		// Integer division: a sum of 167 ms over 10 samples gives 16, so 62.5 fps. A sum under
		// m_sampleNum gives 0 fps. Init must run first, or this divides by zero.
		long av = m_sumTime / m_sampleNum;
		if (av != 0)
			m_fps = 1000.0f / av;
		else
			m_fps = 0;

	}

	// ///////////////////////////////////////////
	// 機能 : FPS取得
	// 引数 : なし
	// 出力 : なし
	// 返り値: FPS
	// ///////////////////////////////////////////
	public float GetFPS()
	{
		return m_fps;
	}

	// ///////////////////////////////////////////
	// 機能 : 時間合わせ
	// 引数 : なし
	// 出力 : なし
	// 返り値: なし
	// 参考 : FPS は60で。
	// 時間合わせ基準は0枚目が前回の0枚目から1000 ms
	// 以降は一枚16 ms
	// ///////////////////////////////////////////
	public void fps_wait() // 画面描画のインターバルを待つ
	{
		long wt = 0;

		if (m_fps_count == 0)// 0 枚目
		{
			if (m_frame == 0)// 起動後
			{
				wt = 0;
			}
			else
			// 動き始め
			{
				// Frame 0 of each cycle waits until 1000 ms after the previous frame 0.
				wt = (m_count0t + 1000) - System.currentTimeMillis();
			}
		}
		else
		{
			// 1000/60 is 16 in integer math, so frame k targets 16*k ms after frame 0. Frame 59
			// lands near 944 ms; the rest is absorbed by the next frame 0 wait.
			wt = (1000 / FRAME) * m_fps_count - (System.currentTimeMillis() - m_count0t);
		}
		if (wt > 0)
		{
			try
			{
				Thread.sleep(wt);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				Log.v("MyLOG", "Thread sleep exception");
			}
		}
		long tt = System.currentTimeMillis();
		// カウント 0 の場合
		if (m_fps_count == 0)
		{
			m_count0t = tt;
		}

		// On the first call m_frame is 0, so this interval is the full wall-clock time and
		// distorts the first average.
		long n = tt - m_frame;
		frameTimes[m_fps_count] = n;
		m_frame = tt;
		// FRAME 枚ごとに平均を計測
		if (m_fps_count == FRAME - 1)
		{
			// Recomputed once per 60 frames; GetFPS2 returns "" until then.
			m_ave = 0.0;
			for (int i = 0; i < FRAME; ++i)
			{
				m_ave += (double) frameTimes[i];
			}
			m_ave /= FRAME;

		}
		m_fps_count = (m_fps_count + 1)
				% FRAME;
	}

	public String GetFPS2()
	{
		if (m_ave != 0)
			return Double.toString(1000.0 / m_ave);
		else
			return "";
	}
}
